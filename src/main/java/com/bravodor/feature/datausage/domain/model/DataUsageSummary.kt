/*
 * Keeps per-uid snapshots in separate Wi-Fi and mobile lists and sums their DataUsage, either over
 * all snapshots or over one uid.
 */
package com.bravodor.feature.datausage.domain.model

/**
 * Makes the generated copy() as internal as the constructor.
 */
@ConsistentCopyVisibility
data class DataUsageSummary internal constructor(
    val wifiSnapshots: List<DataUsageSnapshot>,
    val mobileSnapshots: List<DataUsageSnapshot>,
) {
    /**
     * Folded again from the list on each access; an empty list gives DataUsage.ZERO.
     */
    val mobileUsage: DataUsage get() = mobileSnapshots.fold(initial = DataUsage.ZERO) { sum, snapshot -> sum + snapshot.usage }
    val wifiUsage: DataUsage get() = wifiSnapshots.fold(initial = DataUsage.ZERO) { sum, snapshot -> sum + snapshot.usage }

    /**
     * Stored once at construction from the two folds above.
     */
    val total: TotalDataUsage = TotalDataUsage(mobileUsage = mobileUsage, wifiUsage = wifiUsage)

    /**
     * Returns the usage for [uid].
     *
     * Note that a uid can be associated with more than one snapshot.
     */
    fun usageForUid(uid: ProcessUid): TotalDataUsage {
        // Sums every snapshot with this uid, so repeated uids add up, and no match yields
        // DataUsage.ZERO.
        val wifi = wifiSnapshots.filter { it.uid == uid }.map { it.usage }.sum()
        val mobile = mobileSnapshots.filter { it.uid == uid }.map { it.usage }.sum()

        return TotalDataUsage(
            wifiUsage = wifi,
            mobileUsage = mobile,
        )
    }
}
