/*
 * One serialized AI usage entry, pairing a feature type string with an integer amount.
 */
package aiusage

import kotlinx.serialization.Serializable

@Serializable
data class AIUsageDTO(
    val type: String,
    val amount: Int
)
