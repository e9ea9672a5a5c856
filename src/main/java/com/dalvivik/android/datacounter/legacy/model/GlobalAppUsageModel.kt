/*
 * Holds one app's cell and Wi-Fi download and upload counters, a time value and the UsagePeriod
 * they cover, plus a factory for a placeholder record.
 */
package com.dalvivik.android.datacounter.legacy.model

import androidx.annotation.Keep
import app.usage2.UsagePeriod

@Keep
data class GlobalAppUsageModel(
    val id: Int = 0,
    val packageName: String,
    val time: Long,
    val cellDownload: Long,
    val cellUpload: Long,
    val wifiDownload: Long,
    val wifiUpload: Long,
    val period: UsagePeriod,
    val isEmpty: Boolean = false,
) {
    companion object {
        /**
         * Sets every counter and the time to zero and sets isEmpty, so a placeholder can be told
         * apart from a real record whose counts are zero.
         */
        fun createEmpty(
            packageName: String,
            period: UsagePeriod,
        ) = GlobalAppUsageModel(
            id = 0,
            packageName = packageName,
            time = 0,
            cellDownload = 0,
            cellUpload = 0,
            wifiDownload = 0,
            wifiUpload = 0,
            period = period,
            isEmpty = true,
        )
    }
}
