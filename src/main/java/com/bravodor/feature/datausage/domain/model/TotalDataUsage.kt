/*
 * Combines per-subscriber mobile usage with Wi-Fi usage and computes the summed byte counts once,
 * at construction.
 */
package com.bravodor.feature.datausage.domain.model

@ConsistentCopyVisibility
data class TotalDataUsage internal constructor(
    val mobileUsage: Map<SubscriberId, DataUsage>,
    val wifiUsage: DataUsage,
) {
    /**
     * Wraps a single mobile figure under SubscriberId.UNDEFINED, so callers without subscriber ids
     * still get a one-entry map.
     */
    constructor(
        mobileUsage: DataUsage,
        wifiUsage: DataUsage,
    ) : this(
        mobileUsage = mapOf(SubscriberId.UNDEFINED to mobileUsage),
        wifiUsage = wifiUsage,
    )

    /**
     * Sums only the mobile entries, starting from DataUsage.ZERO, so an empty map yields ZERO;
     * Wi-Fi is added separately below.
     */
    val totalUsage: DataUsage =
        mobileUsage.values.fold(DataUsage.ZERO) { acc, usage -> acc + usage }

    /**
     * Mobile plus Wi-Fi total bytes, e.g. a mobile total of 150 bytes and Wi-Fi at 30 give 180.
     */
    val dailyBreakdown: ByteSize = totalUsage.totalBytes + wifiUsage.totalBytes

    /**
     * Uploads only, mobile plus Wi-Fi; monthlyBreakdown takes downloads the same way.
     */
    val weeklyBreakdown: ByteSize = totalUsage.uploadBytes + wifiUsage.uploadBytes

    val monthlyBreakdown: ByteSize = totalUsage.downloadBytes + wifiUsage.downloadBytes

    companion object {
        val zero: TotalDataUsage = TotalDataUsage(mobileUsage = DataUsage.ZERO, wifiUsage = DataUsage.ZERO)

        private val empty: TotalDataUsage =
            TotalDataUsage(
                mobileUsage = mapOf(SubscriberId.UNDEFINED to DataUsage.ZERO),
                wifiUsage = DataUsage.ZERO,
            )
    }
}
