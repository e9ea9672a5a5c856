package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Insights
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Tune
import androidx.compose.ui.graphics.vector.ImageVector

/** Usage insights feature. */
val IconPack.UsageInsightsIcons: ImageVector get() = Icons.Filled.Insights

/** Data protection (warnings) feature. */
val IconPack.ChartShieldIcons: ImageVector get() = Icons.Filled.Shield

/** The data plan's billing period. */
val IconPack.CalendarDataPlanIcon: ImageVector get() = Icons.Filled.CalendarMonth

/**
 * Icons of the data plan header.
 */
object DataPlanIcons {
    /** Opens the data plan setup. */
    val Setup: ImageVector get() = Icons.Filled.Tune
}
