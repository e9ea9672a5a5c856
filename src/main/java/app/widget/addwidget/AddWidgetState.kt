/*
 * Holds the plan settings loaded for the add-widget screen, which are null until available.
 */
package app.widget.addwidget

import proto.PlanSettings

data class AddWidgetState(
    val dataPlanSettings: PlanSettings? = null,
)
