/*
 * Closed set of analytics snapshots for the SmartWarning feature, where each case supplies an
 * event title and its parameter list. The enabled and configuration-screen events send their entry
 * point under entry_point, and the three popup events are singletons with no parameters.
 */
package com.dalvivik.android.datacounter.feature.veltara.domain.analytics

import androidx.annotation.Keep
import app.analytics2.Snapshot
import event.parameters.buildEventParameters

sealed interface VeltaRaEvent : Snapshot {
    data class EnabledEvent(private val entryPoint: EntryPoint) : VeltaRaEvent {
        override fun title(): String = "SmartWarning_enabled"

        override fun entries() =
            buildEventParameters {
                putString("entry_point", entryPoint.analyticsValue)
            }
    }

    data class ConfigurationScreenShown(private val entryPoint: EntryPoint) : VeltaRaEvent {
        override fun title() = "SmartWarning_configuration_screen_showed"

        override fun entries() =
            buildEventParameters {
                putString("entry_point", entryPoint.analyticsValue)
            }
    }

    /**
     * Only the analyticsValue strings are sent, so renaming a constant leaves the reported data
     * unchanged, while changing a string changes it.
     */
    @Keep
    enum class EntryPoint(val analyticsValue: String) {
        Onboarding("onboarding"),
        HomeScreen("homescreen"),
    }

    /**
     * The empty builder block gives an event with a title and no parameters.
     */
    data object PopupShownEvent : VeltaRaEvent {
        override fun title() = "SmartWarning_overlay_showed"

        override fun entries() =
            buildEventParameters {
            }
    }

    data object PopupSettingsClickedEvent : VeltaRaEvent {
        override fun title() = "SmartWarning_overlay_settings_opened"

        override fun entries() =
            buildEventParameters {
            }
    }

    data object PopupDismissedEvent : VeltaRaEvent {
        override fun title() = "SmartWarning_overlay_closed"

        override fun entries() =
            buildEventParameters {
            }
    }
}
