/*
 * Renders the header row of one app's usage screen: the app icon, the app name scrolling as a
 * marquee, the covered date range, and a mode switch on the right. All data comes in through
 * parameters and the row keeps no state. A tap on the switch only calls onModeSelected, so the
 * caller must pass the new mode back as selectedMode for the switch to change.
 */
package app.datausage.ui

import app.datausage.viewmodel.AppUsageDetailsState.UsageMode
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.MarqueeAnimationMode
import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.textPrimary
import com.bravodor.feature.datausage.domain.model.Application
import calendar.time.TimeRange
import calendar.time.formatWithSeparator
import designsystem.components.ApplicationIcon

/**
 * basicMarquee is an experimental foundation API, so this opt-in is needed for the function to
 * compile.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppUsageHeader(
    app: Application,
    timeRange: TimeRange,
    modifier: Modifier = Modifier,
    onModeSelected: (UsageMode) -> Unit = {},
    selectedMode: UsageMode? = UsageMode.DataConsumption
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ApplicationIcon(
            packageName = app.packageName,
            modifier = Modifier.size(48.dp)
        )
        // Weight 1f gives this column whatever width the icon and the segmented control leave, so
        // a long name is squeezed here instead of pushing the control off screen.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall)
        ) {
            // The name stays on one line and scrolls only when it is wider than its space. The
            // marquee arguments are positional: Int.MAX_VALUE iterations so it keeps looping,
            // start immediately rather than on focus, a 3000 ms pause between loops and 3000 ms
            // before the first, and medium spacing between repeats.
            Text(
                text = app.name,
                modifier = Modifier.basicMarquee(
                    Int.MAX_VALUE,
                    MarqueeAnimationMode.Immediately,
                    3000,
                    3000,
                    MarqueeSpacing(AppTheme.spacing.medium)
                ),
                color = MaterialTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.h6
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // No content description because the icon is decorative and the date text beside
                // it carries the meaning.
                Icon(
                    painter = painterResource(id = DataUsageIcons.calendar),
                    contentDescription = null,
                    tint = AppTheme.colors.onSurfaceVariant
                )
                // Both ends of the inclusive range are formatted the same way and joined by " - ",
                // so when start equals endInclusive the same text appears on both sides.
                Text(
                    text = "${
                        timeRange.start.formatWithSeparator()
                    } - ${
                        timeRange.endInclusive.formatWithSeparator()
                    }",
                    color = AppTheme.colors.onSurfaceVariant,
                    style = AppTheme.typography.bodySmall
                )
            }
        }

        // A null selectedMode falls back to DataConsumption, so the control always shows a
        // selected mode.
        AppUsageModeSegmentedControl(
            onChange = onModeSelected,
            mode = selectedMode ?: UsageMode.DataConsumption
        )
    }
}
