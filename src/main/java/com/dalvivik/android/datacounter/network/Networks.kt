/*
 * Splits traffic into cell and wifi NetworkStats, and @Keep preserves the property names that Gson
 * matches.
 */
package com.dalvivik.android.datacounter.network

import androidx.annotation.Keep

@Keep
data class Networks(
    val cell: NetworkStats,
    val wifi: NetworkStats
)
