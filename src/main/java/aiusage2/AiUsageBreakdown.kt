package aiusage2

import com.bravodor.feature.datausage.domain.model.ByteSize
import com.bravodor.feature.datausage.domain.model.sum

/**
 * AI traffic split by feature, in the order the server gave; [total] is the sum of all parts.
 */
data class AiUsageBreakdown(
    val usage: List<AiUsage>,
) {
    val total: ByteSize get() = usage.map { it.usage }.sum()
}
