/*
 * Holds a product-details query's BillingResult and its nullable product list.
 */
package app.billing3

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?,
)
