package app.alerts.ui

import app.feature.info.InfoDestination
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.ResString

/**
 * The info sheet that "Learn more" on the alert settings screen opens: what usage alerts do.
 */
val alertsSettingsDestination: InfoDestination = InfoDestination(
    titleRes = ResString.alert_config_info_title,
    descriptionRes = ResString.alert_config_info_text,
    illustrationRes = DrawableIds.alertsInfoIcon,
    screenName = "alerts_info",
)
