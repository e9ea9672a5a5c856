/*
 * Stateless serializable singleton with no fields, so every reference is the same object.
 */
package app.permissions.phonestate

import kotlinx.serialization.Serializable

@Serializable
data object PhoneStateGuideDestination
