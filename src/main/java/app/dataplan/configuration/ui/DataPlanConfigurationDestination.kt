package app.dataplan.configuration.ui

import kotlinx.serialization.Serializable

/**
 * The data plan configuration screen, opened from the plan screen. Carries no arguments, so one
 * serializable object identifies the route.
 */
@Serializable
data object DataPlanConfigurationDestination
