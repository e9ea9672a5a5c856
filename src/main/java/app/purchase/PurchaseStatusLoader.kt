/*
 * Builds an availability entry for every FeatureKey from the user's status, and wraps any thrown
 * failure in the returned Result.
 */
package app.purchase

import app.billing.model.BillingAvailability
import app.billing.model.Distribution
import app.billing.model.FeatureKey
import app.user.UserRepository

class PurchaseStatusLoader(
    private val userRepository: UserRepository
) {
    suspend fun loadPurchaseStatuses(): Result<Map<FeatureKey, BillingAvailability>> = runCatching {
        val prices = userRepository.fetchStatus()
        val subStatus = userRepository.fetchStatus()
        // Subscription features open when the user is subscribed or has purchased; purchase-only
        // features below check the purchase alone.
        val canPurchase = subStatus.isSubscribed() || prices.isPurchased()


        // associateWith keys the map by each enum entry, so no feature is left out.
        FeatureKey.entries.associateWith { feature ->
            when (feature.distribution) {
                Distribution.Free -> BillingAvailability.Available
                Distribution.Subscription -> when {
                    canPurchase -> BillingAvailability.Available
                    else -> BillingAvailability.Unavailable(BillingAvailability.UnavailableReason.NotPurchased)
                }
                Distribution.Purchase -> when {
                    prices.isPurchased() -> BillingAvailability.Available
                    else -> BillingAvailability.Unavailable(BillingAvailability.UnavailableReason.NotPurchased)
                }
            }
        }
    }
}
