/*
 * Serializable navigation route for the alert configuration screen, flagging an onboarding entry.
 */
package alertconfig

import kotlinx.serialization.Serializable

@Serializable
data class AlertConfigurationDestination(
    val onboardingFlow: Boolean = false,
) {
    companion object {
        val default: AlertConfigurationDestination = AlertConfigurationDestination()
    }
}
