package di

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Shared preferences files other than the default one.
 */
@Module
@InstallIn(SingletonComponent::class)
class PreferencesModule {
    /** What the notification helper remembers about notifications already shown. */
    @Provides
    @Singleton
    fun provideNotificationPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences(NOTIFICATION_PREFERENCES, Context.MODE_PRIVATE)

    companion object {
        const val NOTIFICATION_PREFERENCES = "notification_preferences"
    }
}
