package di

import android.content.Context
import app.datausage.data.InstalledAppsSource
import kotlinx.coroutines.Dispatchers
import repository.ApplicationRepository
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
    fun provideAppsManager(@ApplicationContext context: Context): ApplicationRepository = InstalledAppsSource(context, Dispatchers.IO)
}
