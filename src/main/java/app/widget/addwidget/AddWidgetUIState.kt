/*
 * Combines AddWidgetState with the pinning-support flag, and dataPlanSettings is read once from
 * addWidgetState at construction.
 */
package app.widget.addwidget

import proto.PlanSettings

data class AddWidgetUIState(
    val addWidgetState: AddWidgetState = AddWidgetState(),
    val supportsWidgetPinning: Boolean = false,
) {
    val dataPlanSettings: PlanSettings? = addWidgetState.dataPlanSettings
}
