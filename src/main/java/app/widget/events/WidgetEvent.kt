package app.widget.events

import analytics.mixpanel.EventDefinition
import com.dalvivik.android.datacounter.config.WidgetConfig
import event.parameters.EventParameter
import event.parameters.buildEventParameters

/**
 * Analytics events about the home-screen widgets.
 */
sealed class WidgetEvent : EventDefinition {

    /** How the next widget update is triggered. */
    enum class SchedulerType {
        AlarmManager,
        WorkManager,
    }

    /** The next widget update was scheduled through [type]. */
    data class UpdateScheduled(val type: SchedulerType) : WidgetEvent() {
        override val name: String = "widget_update_scheduled"

        override val parameters: List<EventParameter>
            get() = buildEventParameters { putString("scheduler", type.name) }
    }

    /** A widget was redrawn with [config]; reports the options it shows. */
    data class WidgetConfigEvent(val config: WidgetConfig) : WidgetEvent() {
        override val name: String = "widget_config"

        override val parameters: List<EventParameter>
            get() = configParameters(config)
    }

    /** The user saved [config] on the widget settings screen. */
    data class ConfigSaved(val config: WidgetConfig) : WidgetEvent() {
        override val name: String = "widget_config_saved"

        override val parameters: List<EventParameter>
            get() = configParameters(config)
    }

    protected fun configParameters(config: WidgetConfig): List<EventParameter> = buildEventParameters {
        putBoolean("multi_sim", config.isMultiSimEnabled)
        putBoolean("show_in_status_bar", config.isShowInStatusBar)
        putBoolean("widget_look_in_status_bar", config.isUseWidgetLookInStatusBar)
        putBoolean("split_in_and_out", config.isSplitInAndOut)
        putBoolean("roaming", config.isRoamingEnabled)
        putBoolean("network_type_icons", config.isEnableNetworkTypeIcons)
        putBoolean("sync_time_shown", config.isSyncTimeShown)
        putBoolean("display_decimals", config.isDisplayDecimals)
    }
}
