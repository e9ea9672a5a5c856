/*
 * Maps a legacy global usage record onto AppUsageModel, passing its time with 0L into TimeSpan and
 * its traffic in cell-then-wifi order.
 */
package app.usage2

import com.dalvivik.android.datacounter.legacy.model.GlobalAppUsageModel

fun GlobalAppUsageModel.toAppUsageModel() = AppUsageModel(
    appTimeUsage = TimeSpan(time, 0L),
    appTrafficUsage = TrafficPair(cellDownload, cellUpload, wifiDownload, wifiUpload),
    isEmpty = isEmpty,
)
