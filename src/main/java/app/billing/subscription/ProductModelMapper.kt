/*
 * Turns a ProductDetails into a ProductModel by mapping period codes to localized title and
 * description strings and by formatting prices and savings with the currency's symbol. The matched
 * codes are ISO 8601 durations, and any other code maps to an empty string.
 */
package app.billing.subscription

import android.content.Context
import app.billing.model.ProductDetails
import com.dalvivik.android.datacounter.StringResources
import java.util.Currency

private fun getPeriodTitle(context: Context, frequency: String): String {
    return when (frequency) {
        "P1Y" -> context.getString(StringResources.period_title_one_year)
        "P6M" -> context.getString(StringResources.period_title_six_months)
        "P1M" -> context.getString(StringResources.period_title_one_month)
        else -> ""
    }
}

private fun formatPriceCents(value: Double, currencyCode: String): String {
    // Currency.getInstance throws IllegalArgumentException for a code it does not recognize as a
    // currency.
    val currency = Currency.getInstance(currencyCode)  //"EUR"
    val symbol = currency.symbol  // "€"
    val formatString = "$symbol%.2f"
    // Uses the default locale, so 4.5 with symbol € gives €4.50 or €4,50. The value is printed as
    // given, with no division.
    val formatted = String.format(formatString, value)
    return formatted
}

private fun getPeriodDescription(context: Context, frequency: String?): String {
    return when (frequency) {
        "P6M" -> context.getString(StringResources.period_description_six_months)
        "P1M" -> context.getString(StringResources.period_description_one_month)
        "P1Y" -> context.getString(StringResources.period_description_one_year)
        else -> ""
    }
}

private fun formatSavings(
    context: Context,
    currencyCode: String,
    savings: Double
): String? {
    // Only an exact zero hides the savings line; negative or tiny values are still formatted.
    if (savings == 0.0) return null

    val currency = Currency.getInstance(currencyCode)  //"EUR"
    val symbol = currency.symbol  // "€"

    return String.format(context.getString(StringResources.savings_prefix)+" $symbol%.2f", savings)
}

fun ProductDetails.toProductModel(context: Context, bestValue: Boolean): ProductModel {
    // The period field receives the description text and planDurationDisplayText receives the
    // title, both derived from the same period code.
    return ProductModel(
        skuId = skuId,
        period = getPeriodDescription(context, period),
        monthCount = monthCount,
        planDurationDisplayText = getPeriodTitle(context, period),
        fullPrice = formatPriceCents(fullPrice, currencyCode),
        monthlyPrice = formatPriceCents(monthlyPrice, currencyCode),
        savedAnnually = formatSavings(context, currencyCode, savedAnnually),
        isBestValue = bestValue,
    )
}
