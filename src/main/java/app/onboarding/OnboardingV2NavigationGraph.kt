/*
 * Serializable marker type used as the onboarding v2 graph route.
 */
package app.onboarding

import kotlinx.serialization.Serializable

@Serializable
object OnboardingV2NavigationGraph
