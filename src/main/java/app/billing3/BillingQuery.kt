/*
 * Suspending wrappers that turn the BillingClient's callback-based calls into direct results. Each
 * one creates a CompletableDeferred, starts the async call, completes the deferred from the
 * callback and suspends on await until that callback runs. The two query wrappers pack the
 * callback's arguments into PurchasesResult or ProductDetailsResult.
 */
package app.billing3

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CompletableDeferred

suspend fun BillingClient.requestBillingResult(
    params: AcknowledgePurchaseParams,
): BillingResult {
    // Only the first complete call sets the value, and await resumes the caller once the listener
    // has fired.
    val deferred = CompletableDeferred<BillingResult>()
    acknowledgePurchase(params) { billingResult ->
        deferred.complete(billingResult)
    }
    return deferred.await()
}

suspend fun BillingClient.queryPurchases(
    params: QueryPurchasesParams,
): PurchasesResult {
    val deferred = CompletableDeferred<PurchasesResult>()
    queryPurchasesAsync(params) { billingResult, purchasesList ->
        deferred.complete(
            PurchasesResult(
                billingResult = billingResult,
                purchasesList = purchasesList,
            )
        )
    }
    return deferred.await()
}

suspend fun BillingClient.queryProductDetails(
    params: QueryProductDetailsParams,
): ProductDetailsResult {
    val deferred = CompletableDeferred<ProductDetailsResult>()
    queryProductDetailsAsync(params) { billingResult, productDetails ->
        deferred.complete(
            ProductDetailsResult(
                billingResult = billingResult,
                productDetailsList = productDetails.productDetailsList,
            )
        )
    }
    return deferred.await()
}
