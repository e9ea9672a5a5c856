package app.alerts.ui

import app.feature.info.InfoDestination
import com.dalvivik.android.datacounter.StringResources

/**
 * The info sheet of the usage-alerts feature, opened from its info icon on the setup list.
 */
fun usageAlertsDestination() = InfoDestination(
    titleRes = StringResources.usageAlertsTitle,
    descriptionRes = StringResources.usageAlertsSubtitle,
    illustrationRes = 0,
    screenName = "usage_alerts_info",
)
