/*
 * Holds one product's pricing, currency, billing period, month count and display order.
 */
package app.billing.model

data class ProductDetails(
    val skuId: String,
    val period: String,
    val monthCount: Int,
    val fullPrice: Double,
    val monthlyPrice: Double,
    val savedAnnually: Double,
    val currencyCode: String,
    val order: Int,
)
