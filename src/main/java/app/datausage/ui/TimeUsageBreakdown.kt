/*
 * Renders a usage summary for one time frame as two outlined cards stacked with medium spacing.
 * The first card shows the current period's formatted usage and a status line chosen by whether
 * that usage is below the previous period's. The second card shows a comparison header, then
 * passes the current and previous durations to TimeUsageComparison to draw titled bars. Every
 * period-dependent label comes from a string array indexed by the time frame's ordinal. Each such
 * array therefore needs one entry per TimeFrame constant, in declaration order.
 */
package app.datausage.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import calendar.time.format
import com.bravodor.feature.datausage.domain.model.TimeFrame
import com.bravodor.feature.datausage.domain.model.TimeUsageOverview
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.R as DesignSystemR

@Composable
fun TimeUsageBreakdown(timeFrame: TimeFrame, timeUsageOverview: TimeUsageOverview, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium), horizontalAlignment = Alignment.Start) {
        // Both cards use the same medium shape and 1dp outline border, so the summary and the
        // comparison look like matching panels.
        Card(shape = AppTheme.shapes.medium, border = BorderStroke(1.dp, AppTheme.colors.outline)) {
            Column(modifier = Modifier.padding(AppTheme.spacing.medium).fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(text = timeUsageOverview.currentPeriodUsage.format(), style = AppTheme.typography.headlineMedium)
                // Picks one of two parallel arrays by isCurrentBelowPrevious, then reads the same
                // ordinal position. For example, ordinal 1 reads item 1 of whichever array was
                // chosen. An ordinal past the end of either array throws at composition.
                Text(text = if (timeUsageOverview.isCurrentBelowPrevious) { stringArrayResource(R.array.time_usage_below_previous)[timeFrame.ordinal] } else { stringArrayResource(R.array.time_usage_not_below_previous)[timeFrame.ordinal] }, color = AppTheme.colors.primary, style = AppTheme.typography.labelMedium)
            }
        }
        Card(shape = AppTheme.shapes.medium, border = BorderStroke(1.dp, AppTheme.colors.outline)) {
            Column(modifier = Modifier.padding(AppTheme.spacing.medium), verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium), horizontalAlignment = Alignment.Start) {
                // The header row centres the icon and text vertically. The icon has no content
                // description, so only the text label is announced for this header.
                Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Icon(painter = painterResource(DesignSystemR.drawable.ic_time_comparison), contentDescription = null)
                    Text(text = stringResource(R.string.time_usage_comparison), modifier = Modifier.padding(start = AppTheme.spacing.medium), style = AppTheme.typography.bodyMedium)
                }
                // The current period goes in as first and the previous period as second. The
                // current period therefore gets the primary-coloured bar and the upper title row.
                // Titles are passed as composable lambdas so TimeUsageComparison places them in
                // its own rows.
                TimeUsageComparison(titleFirst = { Text(text = stringArrayResource(R.array.current_period_titles)[timeFrame.ordinal]) }, titleSecond = { Text(text = stringArrayResource(R.array.previous_period_titles)[timeFrame.ordinal]) }, first = timeUsageOverview.currentPeriodUsage, second = timeUsageOverview.previousPeriodUsage)
            }
        }
    }
}
