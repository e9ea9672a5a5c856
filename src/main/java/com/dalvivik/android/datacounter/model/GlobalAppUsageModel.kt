/*
 * Holds one package's cellular and Wi-Fi download and upload totals for a time and period, and can
 * build a placeholder marked isEmpty.
 */
package com.dalvivik.android.datacounter.model

import androidx.annotation.Keep
import app.usage2.UsagePeriod as Period

@Keep
data class GlobalAppUsageModel(
    val id: Int = 0,
    val packageName: String,
    val time: Long,
    val cellDownload: Long,
    val cellUpload: Long,
    val wifiDownload: Long,
    val wifiUpload: Long,
    val period: Period,
    val isEmpty: Boolean = false
) {
    companion object {
        /**
         * Every total and the time are zero and id keeps its default 0, so only isEmpty sets a
         * placeholder apart from a real zero-usage row.
         */
        fun createEmpty(packageName: String, period: Period) = GlobalAppUsageModel(
            packageName = packageName,
            time = 0,
            cellDownload = 0L,
            cellUpload = 0L,
            wifiDownload = 0L,
            wifiUpload = 0L,
            period = period,
            isEmpty = true
        )
    }
}
