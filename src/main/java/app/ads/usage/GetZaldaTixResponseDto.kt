/*
 * Pairs the user's ad-bandwidth data with the average figures so the mapper can read both
 * together.
 */
package app.ads.usage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.android.datacounter.feature.ads.data.dto.GetZaldaTixResponseDto")
data class GetZaldaTixResponseDto(
    val userZaldaTix: ZaldaTixDataDto,
    val averageZaldaTix: ZaldaTixDataDto,
)
