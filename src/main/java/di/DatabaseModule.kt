package di

import android.content.Context
import androidx.room.Room
import app.usage.cache.GlobalAppUsageDao
import app.usage.cache.UnlockedUrlDao
import com.dalvivik.android.datacounter.database.GlobalAppUsageCacheDatabase
import com.dalvivik.android.datacounter.database.VeltaRaDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The Room databases and their DAOs: the server usage cache and the unlocked-URL store.
 */
@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {
    @Provides
    @Singleton
    fun provideGlobalAppUsageCacheDatabase(@ApplicationContext context: Context): GlobalAppUsageCacheDatabase =
        Room.databaseBuilder(context, GlobalAppUsageCacheDatabase::class.java, GLOBAL_APP_USAGE_CACHE_DATABASE)
            .fallbackToDestructiveMigration(true)
            .build()

    @Provides
    @Singleton
    fun provideGlobalAppUsageCacheDao(database: GlobalAppUsageCacheDatabase): GlobalAppUsageDao =
        database.globalAppUsageDao

    @Provides
    @Singleton
    fun provideVeltaRaDatabase(@ApplicationContext context: Context): VeltaRaDatabase =
        Room.databaseBuilder(context, VeltaRaDatabase::class.java, VELTA_RA_DATABASE).build()

    @Provides
    @Singleton
    fun provideVeltaRaDao(database: VeltaRaDatabase): UnlockedUrlDao = database.unlockedUrlDao

    companion object {
        /** File name of the cache of usage figures fetched from the server. */
        const val GLOBAL_APP_USAGE_CACHE_DATABASE = "global_app_usage_cache.db"

        /** File name of the store of URLs the data-warning feature has unlocked. */
        const val VELTA_RA_DATABASE = "velta_ra.db"
    }
}
