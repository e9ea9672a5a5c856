package app.widget.addwidget

import kotlinx.serialization.Serializable

/**
 * Guide destination. Shown only when the launcher can't pin widgets programmatically;
 * on supported launchers the flow skips this screen entirely (see [AddWidgetCoordinator]).
 */
@Serializable
object AddWidgetDestination
