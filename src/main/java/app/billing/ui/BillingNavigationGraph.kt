/*
 * Serializable navigation key whose SerialName fixes its serialized name apart from its package.
 */
package app.billing.ui

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.android.datacounter.feature.billing.ui.BillingNavigationGraph")
object BillingNavigationGraph
