/*
 * Pairs Long download and upload counts, and with no @SerializedName Gson matches the JSON keys by
 * these property names.
 */
package com.dalvivik.android.datacounter.network

import androidx.annotation.Keep

@Keep
data class NetworkStats(
    val download: Long,
    val upload: Long
)
