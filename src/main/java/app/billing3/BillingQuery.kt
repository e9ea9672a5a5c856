package app.billing3

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.g_2
import kotlinx.coroutines.CompletableDeferred

/**
 * Wraps the callback of a as a suspend call. It waits until that callback fires, or until the
 * calling coroutine is cancelled.
 */
suspend fun BillingClient.requestBillingResult(
    params: BillingActionParams,
): BillingResult {
    val deferred = CompletableDeferred<BillingResult>()
    // complete keeps only the first value, so any later callback invocation is ignored.
    a(params) { billingResult ->
        deferred.complete(billingResult)
    }
    return deferred.await()
}

suspend fun BillingClient.queryPurchases(
    params: PurchasesQueryParams,
): PurchasesResult {
    val deferred = CompletableDeferred<PurchasesResult>()
    f(params) { billingResult, purchasesList ->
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
    params: g_2,
): ProductDetailsResult {
    val deferred = CompletableDeferred<ProductDetailsResult>()
    e(params) { billingResult, productDetails ->
        deferred.complete(
            ProductDetailsResult(
                billingResult = billingResult,
                productDetailsList = productDetails.a(),
            )
        )
    }
    return deferred.await()
}
