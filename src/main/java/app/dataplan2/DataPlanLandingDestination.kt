/*
 * Argument-free serializable singleton, usable as a type-safe navigation route key.
 */
package app.dataplan2

import kotlinx.serialization.Serializable

@Serializable
data object DataPlanLandingDestination
