package com.dalvivik.android.datacounter.feature.veltara.domain.analytics

import androidx.annotation.Keep
import app.analytics2.Snapshot
import event.parameters.EventParameter
import event.parameters.buildEventParameters as eventParameters

/**
 * Each event gives a fixed title and its parameters as entries.
 */
sealed interface VeltaRaEvent : Snapshot {
    val title: String

    val entries: List<EventParameter>

    override fun title(): String = title

    override fun entries(): List<EventParameter> = entries

    data class Enabled(private val entryPoint: EntryPoint) : VeltaRaEvent {
        override val title: String = "SmartWarning_enabled"

        override val entries =
            eventParameters {
                // The analyticsValue is sent, so renaming an EntryPoint constant leaves reported
                // data unchanged.
                putString("entry_point", entryPoint.analyticsValue)
            }
    }

    data class ConfigurationScreenShown(private val entryPoint: EntryPoint) : VeltaRaEvent {
        override val title = "SmartWarning_configuration_screen_showed"

        override val entries =
            eventParameters {
                putString("entry_point", entryPoint.analyticsValue)
            }
    }

    /**
     * Both screen events report the entry point under the same "entry_point" key.
     */
    @Keep
    enum class EntryPoint(val analyticsValue: String) {
        Onboarding("onboarding"),
        HomeScreen("homescreen"),
    }

    /**
     * The popup events carry no parameters; the title alone tells them apart.
     */
    data object PopupShown : VeltaRaEvent {
        override val title = "SmartWarning_overlay_showed"

        override val entries =
            eventParameters {
            }
    }

    data object PopupSettingsClicked : VeltaRaEvent {
        override val title = "SmartWarning_overlay_settings_opened"

        override val entries =
            eventParameters {
            }
    }

    data object PopupDismissed : VeltaRaEvent {
        override val title = "SmartWarning_overlay_closed"

        override val entries =
            eventParameters {
            }
    }
}
