/*
 * Shows one app's share of the overall data use for a time frame inside a bordered card.
 * TotalDataUsageBreakdown only builds the card and passes its three values to BreakdownContent.
 * That function lays out the app and overall totals on the left and the percentage and time frame
 * label on the right, with a progress bar below. The percentage text and the bar get their figures
 * separately: the text comes from percentOf, and the bar uses a raw byte ratio worked out here.
 */
package app.datausage.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.unit.dp
import com.bravodor.feature.datausage.domain.model.ByteSize
import com.bravodor.feature.datausage.domain.model.TimeFrame
import com.dalvivik.android.datacounter.AttrIds
import designsystem.components.LinearProgressBar
import app.theme.AppTheme

@Composable
fun TotalDataUsageBreakdown(
    appTotal: ByteSize,
    overallTotal: ByteSize,
    timeFrame: TimeFrame,
    modifier: Modifier = Modifier
) {
    // The caller's modifier applies only to the card; the card's look is fixed by the theme shape,
    // the surface colour and a 1 dp outline.
    Card(
        modifier = modifier,
        shape = AppTheme.shapes.card,
        backgroundColor = AppTheme.colors.surface,
        border = BorderStroke(1.dp, AppTheme.colors.outline)
    ) {
        BreakdownContent(appTotal, overallTotal, timeFrame)
    }
}

@Composable
private fun BreakdownContent(
    appTotal: ByteSize,
    overallTotal: ByteSize,
    timeFrame: TimeFrame
) {
    Column(
        modifier = Modifier.padding(AppTheme.spacing.medium)
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)
            ) {
                Text(
                    text = appTotal.format2(),
                    style = AppTheme.typography.titleMedium
                )
                Text(
                    text = overallTotal.format2(),
                    color = AppTheme.colors.onSurfaceVariant,
                    style = AppTheme.typography.bodySmall
                )
            }

            // Weight 1f plus End alignment pushes this column against the right edge. The label
            // lookup below needs the string array to have an entry for every TimeFrame constant,
            // or indexing by ordinal throws.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
                horizontalAlignment = Alignment.End
            ) {
                // The percentage is whatever appTotal.percentOf(overallTotal) returns, with "%"
                // appended.
                Text(
                    text = "${appTotal.percentOf(overallTotal)}%",
                    color = AppTheme.colors.primary,
                    style = AppTheme.typography.titleMedium
                )
                // Labels are indexed by the time frame's position
                Text(
                    text = stringArrayResource(id = AttrIds.timeFrameLabels)[timeFrame.ordinal],
                    color = AppTheme.colors.primary,
                    style = AppTheme.typography.bodySmall
                )
            }
        }

        // A fixed gap of medium spacing between the figures and the bar.
        Spacer(modifier = Modifier.size(AppTheme.spacing.medium))

        // A zero overallTotal gives progress 0f instead of dividing by zero. Otherwise the
        // progress is the plain byte ratio, for example 250 of 1000 bytes gives 0.25.
        LinearProgressBar(
            progress = if (overallTotal.bytes > 0) appTotal.bytes.toFloat() / overallTotal.bytes else 0f,
            modifier = Modifier.height(AppTheme.spacing.small),
            progressColor = AppTheme.colors.primary,
            trackColor = AppTheme.colors.onSurfaceVariant,
        )
    }
}
