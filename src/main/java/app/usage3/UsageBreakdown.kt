package app.usage3

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One period of the server's usage answer for an app (the same wire shape as
 * network.PeriodStats): [timestamp] is the used time, [sizes] the traffic in kilobytes.
 */
@Serializable
data class UsageBreakdown(
    @SerialName("time") @field:SerializedName("time") val timestamp: Long,
    @SerialName("network") @field:SerializedName("network") val sizes: UsageSizes,
)

/**
 * Traffic of one period by network.
 */
@Serializable
data class UsageSizes(
    @SerialName("cell") @field:SerializedName("cell") val mobile: TransferSizes,
    @SerialName("wifi") @field:SerializedName("wifi") val wifi: TransferSizes,
)

/**
 * Kilobytes received and sent on one network.
 */
@Serializable
data class TransferSizes(
    @SerialName("download") @field:SerializedName("download") val received: Long,
    @SerialName("upload") @field:SerializedName("upload") val sent: Long,
)
