/*
 * Holds one category's ad bandwidth for three periods; the category stays a raw string until the
 * mapper converts it.
 */
package app.ads.usage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.android.datacounter.feature.ads.data.dto.AdsBandwidthByCategoryDto")
data class AdsBandwidthByCategoryDto(
    val dailyBandwidth: Long,
    val weeklyBandwidth: Long,
    val monthlyBandwidth: Long,
    val category: String
)
