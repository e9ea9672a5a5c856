package app.widget.events

import analytics.mixpanel.EventDefinition
import event.parameters.EventParameter
import event.parameters.buildEventParameters

/**
 * All placed widgets were redrawn: how many, and whether any uses several SIMs or the status bar.
 */
data class WidgetsUpdatedEvent(
    val widgetCount: Int,
    val multiSim: Boolean,
    val showInStatusBar: Boolean,
) : EventDefinition {
    override val name: String = "widgets_updated"

    override val parameters: List<EventParameter>
        get() = buildEventParameters {
            putInt("widget_count", widgetCount)
            putBoolean("multi_sim", multiSim)
            putBoolean("show_in_status_bar", showInStatusBar)
        }
}
