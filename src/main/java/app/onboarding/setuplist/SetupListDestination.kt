/*
 * Stateless serializable singleton, usable as the setup list's navigation route.
 */
package app.onboarding.setuplist

import kotlinx.serialization.Serializable

@Serializable
data object SetupListDestination
