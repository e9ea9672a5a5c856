/*
 * Serializable singleton used as the type-safe route of the alerts navigation graph.
 */
package app.alerts.ui

import kotlinx.serialization.Serializable

@Serializable
data object AlertsNavigationGraph
