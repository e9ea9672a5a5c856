/*
 * Compares the user's data usage with the global usage. DataUsageComparison scales both values
 * against the larger one and formats them into labelled strings. It passes these to the
 * design-system UsageComparison and fills its badge slot with DataUsageBadge. The badge turns the
 * user-to-global ratio into a tone, an icon, a message and a whole-number percentage difference.
 */
package app.datausage.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.bravodor.feature.datausage.domain.model.ByteSize
import com.bravodor.feature.datausage.domain.model.isPositive
import com.dalvivik.android.datacounter.R
import app.icons.CalendarIcon
import app.icons.IconPack
import app.icons.TrendDownIcon
import app.icons.TrendUpIcon
import app.theme.AppTheme
import designsystem.badge.AppBadge
import designsystem.badge.appBadgeStyle
import designsystem.components.ComparisonSize
import designsystem.components.UsageComparison
import kotlin.math.roundToInt

@Composable
fun DataUsageComparison(
    globalUsage: ByteSize,
    userUsage: ByteSize,
    modifier: Modifier = Modifier,
    size: DataUsageViewSize = DataUsageViewSize.Large,
    content: @Composable RowScope.() -> Unit = DataUsageComparisonSingletons.comparisonLambda,
) {
    // Progress is measured against the larger value, so the bar is full when the user's usage is
    // at or above the global usage; maxOf needs ByteSize to be Comparable.
    val maxValue = maxOf(globalUsage, userUsage)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val userUsagePercent = userUsage.fractionOf(maxValue)
        // Only Large maps to ComparisonSize.Large, and every other DataUsageViewSize falls back to
        // Small.
        val comparisonSize = if (size == DataUsageViewSize.Large) ComparisonSize.Large else ComparisonSize.Small
        UsageComparison(
            title = content,
            globalData = stringResource(R.string.globalUsageLabel, globalUsage.format2()),
            userData = stringResource(R.string.userUsageLabel, userUsage.format2()),
            progress = userUsagePercent,
            badge = { DataUsageBadge(userUsage = userUsage, globalUsage = globalUsage) },
            size = comparisonSize,
        )
    }
}

@Composable
private fun DataUsageBadge(
    userUsage: ByteSize,
    globalUsage: ByteSize,
) {
    // ratio of the user's usage to the global usage
    val relative = userUsage.fractionOf(globalUsage)
    // Exact float equality picks the equal case only when the ratio is exactly 1, so a ratio just
    // under 1 counts as lower.
    val (badgeStyle, label, icon) =
        when {
            relative == 1f -> Triple(AppTheme.colors.accent, R.string.usageEqual, IconPack.CalendarIcon)
            relative > 1f -> Triple(AppTheme.colors.negative, R.string.usageHigher, IconPack.TrendUpIcon)
            else -> Triple(AppTheme.colors.positive, R.string.usageLower, IconPack.TrendDownIcon)
        }
    // The percentage is the distance from 1, rounded: 1.25 gives 25 with usageHigher, and 0.8
    // gives 20 with usageLower.
    val relativePercent =
        when {
            relative == 1f -> 0
            relative > 1f -> ((relative - 1.0f) * 100).roundToInt()
            else -> ((1f - relative) * 100f).roundToInt()
        }
    // Style and percentage are computed either way, but the badge is drawn only when both sizes
    // are positive; otherwise the slot stays empty.
    if (globalUsage.isPositive && userUsage.isPositive) {
        AppBadge(
            text = stringResource(label, relativePercent),
            icon = icon,
            style = appBadgeStyle(
                tone = badgeStyle,
                size = ComparisonSize.Small,
            ),
        )
    }
}
