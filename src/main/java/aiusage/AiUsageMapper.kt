/*
 * Converts serialized AI usage data into domain objects by mapping each entry's type string to a
 * feature and its amount through gigabytes.
 */
package aiusage

import aiusage2.AiFeature
import aiusage2.AiUsage
import aiusage2.AiUsageBreakdown
import com.bravodor.feature.datausage.domain.model.gigabytes

fun AIUsageDTO.toFeatureUsage(): AiUsage =
    AiUsage(
        feature = when (type) {
            "TEXT_CHAT" -> AiFeature.TextPrompts
            "IMAGE_GENERATION" -> AiFeature.ImageGeneration
            "VOICE_USAGE" -> AiFeature.VoicePrompts
            else -> error("Unknown TYPE AI feature type: $type")
        },
        usage = gigabytes(amount)
    )

fun AIUsageBreakdownResponse.toBreakdown(): AiUsageBreakdown =
    AiUsageBreakdown(
        actions.map { it.toFeatureUsage() }
    )
