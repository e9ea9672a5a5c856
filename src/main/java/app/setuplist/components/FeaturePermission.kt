/*
 * Defines the fixed catalogue of setup-list features. Each entry pairs a kind identifier with
 * string resource ids for its title and subtitle and an icon. The nested enum names the five
 * kinds, and the companion object builds one preset per kind, so callers can match entries by id
 * instead of by text. The ids stay unresolved until a composable that receives a FeaturePermission
 * turns them into text.
 */
package app.setuplist.components

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.ui.graphics.vector.ImageVector
import app.icons.batteryOptimisationIcon
import app.icons.ChartShieldIcons
import app.icons.IconPack
import app.icons.UsageInsightsIcons
import app.icons.widgetsIcon
import com.dalvivik.android.datacounter.StringResources

/**
 * Holds resource ids rather than resolved strings, so presets can be built without a Context. As a
 * data class, equality compares all four fields, including the icon.
 */
data class FeaturePermission(
    val id: FeatureKind,
    @param:StringRes val title: Int,
    @param:StringRes val subtitle: Int,
    val icon: ImageVector,
) {
    enum class FeatureKind {
        UsageInsights,
        DataSaveMode,
        UsageAlerts,
        HomeScreenWidget,
        AlwaysOnSupport,
    }

    /**
     * Only the first three presets are public. The widget and always-on presets are private, so
     * only code inside this class can reach them.
     */
    companion object {
        val usageInsights: FeaturePermission = FeaturePermission(
            id = FeatureKind.UsageInsights,
            title = StringResources.usageInsightsTitle,
            subtitle = StringResources.usageInsightsSubtitle,
            icon = IconPack.UsageInsightsIcons,
        )

        val dataSaveMode: FeaturePermission = FeaturePermission(
            id = FeatureKind.DataSaveMode,
            title = StringResources.dataSaveModeTitle,
            subtitle = StringResources.dataSaveModeSubtitle,
            icon = IconPack.ChartShieldIcons,
        )

        val usageAlerts: FeaturePermission = FeaturePermission(
            id = FeatureKind.UsageAlerts,
            title = StringResources.usageAlertsTitle,
            subtitle = StringResources.usageAlertsSubtitle,
            icon = Icons.Outlined.Notifications,
        )

        private val homeScreenWidget: FeaturePermission = FeaturePermission(
            id = FeatureKind.HomeScreenWidget,
            title = StringResources.homeScreenWidgetTitle,
            subtitle = StringResources.homeScreenWidgetSubtitle,
            icon = IconPack.widgetsIcon,
        )

        private val alwaysOnSupport: FeaturePermission = FeaturePermission(
            id = FeatureKind.AlwaysOnSupport,
            title = StringResources.alwaysOnSupportTitle,
            subtitle = StringResources.alwaysOnSupportSubtitle,
            icon = IconPack.batteryOptimisationIcon,
        )
    }
}
