package app.widget.config

import kotlinx.serialization.Serializable

/**
 * Type-safe navigation destination for the widget landing screen.
 *
 * @see [WidgetLandingRoute] for the Composable entry point.
 */
@Serializable
data object WidgetLandingDestination
