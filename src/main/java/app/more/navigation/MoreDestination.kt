/*
 * Defines a serializable, single-instance route key for the More section.
 */
package app.more.navigation

import kotlinx.serialization.Serializable

@Serializable
data object MoreDestination
