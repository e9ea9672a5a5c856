package di

import android.content.Context
import billingclient.BillingClientWrapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The Play Billing client wrapper; one per process, since it holds the billing connection.
 */
@Module
@InstallIn(SingletonComponent::class)
class BillingModule {
    @Provides
    @Singleton
    fun provideBillingClient(@ApplicationContext context: Context): BillingClientWrapper =
        BillingClientWrapper(context)
}
