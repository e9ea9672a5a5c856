/*
 * Serializable data object used as a type-safe navigation route key.
 */
package app.onboarding2

import kotlinx.serialization.Serializable

@Serializable
data object OptInDestination
