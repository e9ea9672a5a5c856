package di

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * Supplies Firebase Analytics; unscoped, so each FirebaseAnalyticsHelper asks again (the SDK keeps
 * one instance per process anyway).
 */
@Module
@InstallIn(SingletonComponent::class)
class AnalyticsModule {
    @Provides
    fun provideFirebaseAnalytics(@ApplicationContext context: Context): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(context)
}
