/*
 * Supplies column-scoped composable slots for a usage comparison screen: each public lambda
 * forwards to a private ColumnScope extension that draws either a header text or an icon-and-title
 * row from icon and string resources. A private preview renders GlobalUsageComparison with sample
 * totals.
 */
package app.datausage.ui

import icons.DataUsageIcons
import app.theme.AppTheme
import textstyle.emphasized
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.bravodor.feature.datausage.domain.model.DataUsage
import com.bravodor.feature.datausage.domain.model.TotalDataUsage
import com.dalvivik.android.datacounter.StringResources

object GlobalUsageComparisonComposables {
    /**
     * Held as vals, each slot is a single lambda instance callers can pass repeatedly; its
     * ColumnScope receiver means it only runs inside a column scope.
     */
    val titleLambda: @Composable (ColumnScope.() -> Unit) = { comparisonTitle() }
    val chartLambda: @Composable (ColumnScope.() -> Unit) = { comparisonChart() }
    val contentLambda: @Composable (ColumnScope.() -> Unit) = { globalUsageComparisonContent() }

    // Preview content with sample usage values
    private val previewLambda: @Composable () -> Unit = { globalUsageComparisonPreview() }

    @Composable
    private fun ColumnScope.globalUsageComparisonContent() {
        TitleRow(
            icon = painterResource(DataUsageIcons.titleIcon),
            title = stringResource(StringResources.globalUsageTitle),
        )
    }

    @Composable
    private fun globalUsageComparisonPreview() {
        // Both totals start from zero and only the comparison side gets Wi-Fi usage, two sample
        // units added with DataUsage's plus operator, so the two sides differ only in Wi-Fi.
        val mobilePlan = TotalDataUsage.zero
        val monthly = TotalDataUsage.zero
        GlobalUsageComparison(
            mobilePlanTotal = mobilePlan,
            comparisonTotal =
                monthly.copy(
                    wifiUsage = DataUsage.sample + DataUsage.sample,
                ),
        )
    }

    @Composable
    private fun ColumnScope.comparisonTitle() {
        // Unlike the other slots, this draws plain text with no icon, in the emphasized title
        // style.
        Text(
            text = stringResource(StringResources.comparisonHeader),
            style = AppTheme.typography.title.emphasized(),
        )
    }

    @Composable
    private fun ColumnScope.comparisonChart() {
        TitleRow(
            icon = painterResource(DataUsageIcons.chartIcon),
            title = stringResource(StringResources.rowTitle),
        )
    }
}
