package standalone

import kotlinx.serialization.Serializable

/**
 * The app usage tab of the bottom navigation (MainTab.AppUsage). Carries no arguments, so one
 * serializable object identifies the route.
 */
@Serializable
data object StandaloneDestination
