/*
 * Lays out a title row with a badge, a progress bar, and a value row with the user value at the
 * start and the global value at the end. Every size and text style comes from the size argument:
 * Small gives the compact variant and any other value the larger one. Styling reaches the caller's
 * slots only through composition locals.
 */
package designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.icons.IconPack
import app.icons.SignalCellularAlt
import app.icons.signalIcon
import app.theme.AppTheme

/**
 * Displays a title with a badge, a progress bar and the user and global values below it.
 *
 * @param title Title composable to be displayed
 * @param globalData Volume text
 * @param userData User volume text
 * @param progress Global to user progress in fraction
 * @param modifier Modifier for Column
 * @param badge Composable block that can be used for label or badge
 * @param size Size to display values with.
 */
@Composable
fun UsageComparison(
    title: @Composable RowScope.() -> Unit,
    globalData: String,
    userData: String,
    progress: Float,
    modifier: Modifier = Modifier,
    badge: @Composable () -> Unit,
    size: ComparisonSize = ComparisonSize.Small
) {
    // Each of these four values follows the same rule; for example, the bar is 4.dp tall when
    // Small and the theme's medium spacing tall otherwise.
    val progressHeight = if (size == ComparisonSize.Small) 4.dp else AppTheme.spacing.medium
    val iconSize = if (size == ComparisonSize.Small) AppTheme.spacing.small else 20.dp
    val valueStyle =
        if (size == ComparisonSize.Small) AppTheme.typography.bodySmall else AppTheme.typography.bodyMedium
    val verticalSpacing =
        if (size == ComparisonSize.Small) AppTheme.spacing.extraSmall else AppTheme.spacing.small

    // spacedBy puts verticalSpacing between the title row, the bar and the value row, with no gap
    // above the first or below the last.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(verticalSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pushes the title to the start and the badge to the end of the full-width
        // row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val titleStyle =
                if (size == ComparisonSize.Small) AppTheme.typography.labelLarge else AppTheme.typography.titleMedium
            // Material3 Text falls back to LocalTextStyle, so title text without its own style
            // takes titleStyle; the badge sits outside this provider and keeps the surrounding
            // style.
            CompositionLocalProvider(LocalTextStyle provides titleStyle) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    title()
                }
            }
            badge()
        }
        // The height modifier sets the thickness chosen above, and progress is passed on without
        // being clamped here.
        LinearProgressBar(progress, Modifier.height(progressHeight), AppTheme.colors.accent.background.background)
        // Icon and Text default to LocalContentColor, so both value pairs render in
        // onSurfaceVariant without setting a tint or color on each.
        CompositionLocalProvider(LocalContentColor provides AppTheme.colors.onSurfaceVariant) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = IconPack.signalIcon,
                        contentDescription = null,
                        modifier = Modifier.size(iconSize)
                    )
                    Spacer(modifier = Modifier.size(AppTheme.spacing.tiny))
                    Text(text = userData, style = valueStyle)
                }
                // This global pair mirrors the user pair but uses the SignalCellularAlt icon.
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = IconPack.SignalCellularAlt,
                        contentDescription = null,
                        modifier = Modifier.size(iconSize)
                    )
                    Spacer(modifier = Modifier.size(AppTheme.spacing.tiny))
                    Text(text = globalData, style = valueStyle)
                }
            }
        }
    }
}
