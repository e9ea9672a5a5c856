package app.user

import android.content.Context
import settings.AppSettings

/**
 * What the user owns, as stored on this install: the subscription state that billing last
 * reported (BillingProductRepository keeps it in settings) and a recorded pro purchase.
 */
class UserRepository(
    private val context: Context,
) {
    suspend fun fetchStatus(): UserStatus {
        val settings = AppSettings.getInstance(context)
        return UserStatus(
            subscribed = settings.isAlertsDisabled(),
            purchased = settings.isPro(),
        )
    }
}

data class UserStatus(
    private val subscribed: Boolean,
    private val purchased: Boolean,
) {
    fun isSubscribed(): Boolean = subscribed

    fun isPurchased(): Boolean = purchased
}
