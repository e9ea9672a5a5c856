/*
 * Shows a bordered card comparing global and user time usage. GlobalTimeUsageComparison supplies
 * the surface, and GlobalTimeUsageContent lays out a heading and a TimeUsageComparison of the two
 * durations, whose icon-labelled titles come from TitleRow. Below that, a pill states by what
 * percentage the user's time lies above or below the global time.
 */
package app.datausage.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvivik.android.datacounter.R
import app.theme.AppTheme
import kotlin.math.abs
import kotlin.time.Duration

@Composable
fun GlobalTimeUsageComparison(
    globalDuration: Duration,
    userDuration: Duration,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = AppTheme.shapes.medium,
        color = AppTheme.colors.surface,
        border = BorderStroke(width = 1.dp, color = AppTheme.colors.outline),
    ) {
        GlobalTimeUsageContent(globalDuration, userDuration)
    }
}

@Composable
private fun GlobalTimeUsageContent(
    globalDuration: Duration,
    userDuration: Duration,
) {
    Column(
        modifier = Modifier.padding(AppTheme.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.globalTimeUsageTitle),
                style = AppTheme.typography.title,
            )
        }

        // Global is passed as first and the user as second, in the same order as the two title
        // slots.
        TimeUsageComparison(
            titleFirst = {
                TitleRow(
                    title = stringResource(R.string.globalTimeUsageLabel),
                    icon = painterResource(R.drawable.ic_global),
                )
            },
            titleSecond = {
                TitleRow(
                    title = stringResource(R.string.userTimeUsageLabel),
                    icon = painterResource(R.drawable.ic_user),
                )
            },
            first = globalDuration,
            second = userDuration,
        )

        // Both values are taken in whole milliseconds, so any sub-millisecond part is dropped
        // before the percentage is computed.
        val maxDuration = maxOf(globalDuration, userDuration).inWholeMilliseconds
        val diff = abs(userDuration.inWholeMilliseconds - globalDuration.inWholeMilliseconds)

        // provide a fallback value for the case when the durations are 0
        val percentageDiff =
            if (maxDuration > 0L) {
                // The difference is taken relative to the larger duration, not the global one:
                // global 60 min and user 90 min give 30 / 90 × 100 ≈ 33.3, shown as 33 higher, and
                // swapping them gives 33 lower.
                diff * 100f / maxDuration
            } else {
                0f
            }
        val differenceText =
            if (userDuration > globalDuration) {
                // toInt truncates toward zero, so 33.9 is shown as 33 rather than rounded up.
                stringResource(R.string.usageHigher, percentageDiff.toInt())
            } else {
                // Equal durations also land here, so they read as 0 with the lower message.
                stringResource(R.string.usageLower, percentageDiff.toInt())
            }

        Text(
            text = differenceText,
            modifier = Modifier
                .background(AppTheme.colors.highlight.backgroundSubtle, RoundedCornerShape(16.dp))
                .padding(AppTheme.spacing.extraSmall)
                .align(Alignment.CenterHorizontally),
            style = AppTheme.typography.body,
            color = AppTheme.colors.onSurface,
        )
    }
}

@Composable
private fun TitleRow(
    title: String,
    icon: Painter,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        verticalAlignment = Alignment.Top,
    ) {
        // With a null description the icon is decorative, and the title text next to it carries
        // the meaning for accessibility.
        Icon(
            painter = icon,
            contentDescription = null,
        )
        Text(
            text = title,
            style = AppTheme.typography.label,
        )
    }
}
