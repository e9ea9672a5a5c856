/*
 * Carries total ad bandwidth as plain Long counts for day, week and month; the mapper picks one.
 */
package app.ads.usage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.android.datacounter.feature.ads.data.dto.TotalAdsBandwidthDto")
data class TotalAdsBandwidthDto(
    val dailyBandwidth: Long,
    val weeklyBandwidth: Long,
    val monthlyBandwidth: Long,
)
