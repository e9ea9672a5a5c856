package aiusage2

import com.bravodor.feature.datausage.domain.model.ByteSize

/**
 * Traffic attributed to one AI [feature].
 */
data class AiUsage(
    val feature: AiFeature,
    val usage: ByteSize,
)
