/*
 * Defines the user events the widget landing screen emits; the coordinator's onAction turns each
 * one into a view-model call or a screen launch.
 */
package app.widget.config

import app.datausage.ui2.CellInfo

sealed interface WidgetLandingAction {
    data class WidgetClick(val id: Int) : WidgetLandingAction
    data object OnAddWidgetClick : WidgetLandingAction
    data class OnConfigureWidgetClick(val widget: Int) : WidgetLandingAction
    data object OnToggleInspectModeClick : WidgetLandingAction
    data class DataUsageCellClick(val cellInfo: CellInfo) : WidgetLandingAction
}
