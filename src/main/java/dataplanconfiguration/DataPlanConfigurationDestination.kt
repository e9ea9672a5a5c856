package dataplanconfiguration

import kotlinx.serialization.Serializable

/**
 * The plan configuration screen (set or change the data plan); it takes no arguments.
 */
@Serializable
data object DataPlanConfigurationDestination
