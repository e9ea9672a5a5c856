package app.appusage

import kotlinx.serialization.Serializable

/**
 * The app usage tab of the bottom navigation; it carries no arguments.
 */
@Serializable
object AppUsageDestination
