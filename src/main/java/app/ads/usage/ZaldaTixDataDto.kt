/*
 * Groups one side's per-category ad bandwidth with its totals, where the side is either the user
 * or the average.
 */
package app.ads.usage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.android.datacounter.feature.ads.data.dto.ZaldaTixDataDto")
data class ZaldaTixDataDto(
    val adsBandwidth: List<AdsBandwidthByCategoryDto>,
    val totalAdsBandwidth: TotalAdsBandwidthDto,
)
