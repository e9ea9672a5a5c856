/*
 * Holds one package's usage as returned by getAppsUsage, with one UsageBreakdown each for the
 * daily, weekly, monthly and yearly periods. Gson maps these fields by their SerializedName keys.
 */
package app.usage3

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.android.datacounter.legacy.network.GlobalAppUsage")
data class GlobalAppUsage(
    @field:SerializedName("daily") val daily: UsageBreakdown,
    @field:SerializedName("weekly") val weekly: UsageBreakdown,
    @field:SerializedName("monthly") val monthly: UsageBreakdown,
    @field:SerializedName("yearly") val yearly: UsageBreakdown,
)
