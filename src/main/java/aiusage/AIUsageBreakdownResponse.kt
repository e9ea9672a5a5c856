/*
 * Serializable wrapper that carries the list of AI usage entries from one response.
 */
package aiusage

import kotlinx.serialization.Serializable

@Serializable
data class AIUsageBreakdownResponse(
    val actions: List<AIUsageDTO>
)
