/*
 * Combines per-network traffic with a Long time value, and Gson maps both by property name.
 */
package com.dalvivik.android.datacounter.network

import androidx.annotation.Keep

@Keep
data class PeriodStats(
    val network: Networks,
    val time: Long
)
