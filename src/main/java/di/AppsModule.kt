package di

import android.content.Context
import com.dalvivik.android.datacounter.AppsManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * The installed-apps lookup used by the usage reports.
 */
@Module
@InstallIn(SingletonComponent::class)
class AppsModule {
    @Provides
    fun provideAppsManager(@ApplicationContext context: Context): AppsManager = AppsManager(context)
}
