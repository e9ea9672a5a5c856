/*
 * Records the user's tracking choice as a consent stamped with the current time, and returns any
 * store failure as a failed Result.
 */
package app.purchase

import app.billing.model.BillingConsent
import app.billing2.BillingConsentStore
import java.util.Date

public class ConsentRecorder(
    private val billingConsentRepository: BillingConsentStore
) {
    suspend fun saveConsent(acceptTracking: Boolean): Result<Unit> = runCatching {
        val consent = BillingConsent(
            granted = acceptTracking,
            date = Date(),
        )
        billingConsentRepository.saveConsent(consent)
    }
}
