/*
 * Bundles four PeriodStats that Gson reads from the JSON keys daily, weekly, monthly and yearly,
 * while @Keep stops code shrinking from removing or renaming the class.
 */
package com.dalvivik.android.datacounter.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GlobalAppUsage(
    @SerializedName("daily")
    val daily: PeriodStats,
    @SerializedName("weekly")
    val weekly: PeriodStats,
    @SerializedName("monthly")
    val monthly: PeriodStats,
    @SerializedName("yearly")
    val yearly: PeriodStats
)
