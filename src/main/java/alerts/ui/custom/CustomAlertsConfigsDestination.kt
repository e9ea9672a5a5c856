/*
 * Serializable singleton that identifies the custom alerts configuration destination.
 */
package alerts.ui.custom

import kotlinx.serialization.Serializable

@Serializable
data object CustomAlertsConfigsDestination
