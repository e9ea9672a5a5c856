/*
 * Serializable data object with no properties, encoded without any fields.
 */
package app.billing.ui

import kotlinx.serialization.Serializable

@Serializable data object PurchaseDestination
