/*
 * Holds display-ready text for one subscription plan. Prices and savings are already formatted
 * strings, and savedAnnually is null when no savings line should show.
 */
package app.billing.subscription

data class ProductModel(
    val skuId: String,
    val period: String,
    val monthCount: Int,
    val planDurationDisplayText: String,
    val fullPrice: String,
    val monthlyPrice: String,
    val savedAnnually: String?,
    val isBestValue: Boolean
) {
    companion object {
        /**
         * Fixed sample plans with literal text. The yearly one carries a savings string and the
         * best-value flag; the monthly one has neither.
         */
        val yearlyPlan = ProductModel(
            skuId = "yeadlu",
            period = "P1Y",
            monthCount = 12,
            planDurationDisplayText = "Billed annualy",
            fullPrice = "62132 CZK",
            monthlyPrice = "123 CZK",
            savedAnnually = "SAVE 1232 CZK",
            isBestValue = true
        )

        val monthlyPlan = ProductModel(
            skuId = "mondly id",
            period = "P1M",
            monthCount = 1,
            planDurationDisplayText = "Billed once a month",
            fullPrice = "321 CZK",
            monthlyPrice = "321 CZK",
            savedAnnually = null,
            isBestValue = false
        )
    }
}
