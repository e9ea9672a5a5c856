/*
 * Holds a purchases query's BillingResult and the purchases it returned.
 */
package app.billing3

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

data class PurchasesResult(
    val billingResult: BillingResult,
    val purchasesList: List<Purchase>,
)
