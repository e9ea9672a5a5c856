/*
 * Tells whether billing is available and, if it is not, the reason why.
 */
package app.billing.model

sealed interface BillingAvailability {

    data object Available: BillingAvailability

    data class Unavailable(val reason: UnavailableReason): BillingAvailability

    enum class UnavailableReason {

        NotPurchased,
    }
}
