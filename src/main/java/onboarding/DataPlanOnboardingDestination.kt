/*
 * Type-safe navigation route for data plan onboarding, serialized by kotlinx.serialization.
 */
package onboarding

import kotlinx.serialization.Serializable

@Serializable
data object DataPlanOnboardingDestination
