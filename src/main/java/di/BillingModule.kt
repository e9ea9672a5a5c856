package di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import factory.BillingClientFactory
import javax.inject.Singleton

/**
 * The factory of the Play Billing client; one per process, since the client holds the billing
 * connection.
 */
@Module
@InstallIn(SingletonComponent::class)
class BillingModule {
    @Provides
    @Singleton
    fun provideBillingClient(@ApplicationContext context: Context): BillingClientFactory =
        BillingClientFactory(context)
}
