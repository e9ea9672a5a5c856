package app.usage3

import F7.c_2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is pinned, so renaming or moving this class leaves its serialized name
 * unchanged.
 */
@Serializable
@SerialName("com.example.android.datacounter.legacy.network.GlobalAppUsage")
internal data class GlobalAppUsage(
    @field:c_2("daily") val daily: UsageBreakdown,
    @field:c_2("weekly") val weekly: UsageBreakdown,
    @field:c_2("monthly") val monthly: UsageBreakdown,
    @field:c_2("yearly") val yearly: UsageBreakdown,
)
