/*
 * Reads per-app foreground time from the system UsageStatsManager for a time range and a bucket
 * size chosen from the TimeFrame. It returns one TimeUsage for each usage stat the system returns.
 */
package app.datausage.data

import repository.UsageSource
import android.app.usage.UsageStatsManager
import android.content.Context
import androidx.core.content.ContextCompat
import calendar.time.TimeRange
import com.bravodor.feature.datausage.domain.model.TimeFrame
import com.bravodor.feature.datausage.domain.model.TimeUsage
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class UsageStatsDataSource(
    private val context: Context,
) : UsageSource {

    /**
     * This is null when the service is unavailable, and queryUsage then returns an empty list
     * instead of failing.
     */
    private val usageStatsManager: UsageStatsManager? = ContextCompat.getSystemService(
        context,
        UsageStatsManager::class.java,
    )

    override suspend fun queryUsage(timeFrame: TimeFrame, range: TimeRange): List<TimeUsage> {
        val startMillis = range.start.toEpochMilliseconds()
        val endMillis = range.endInclusive.toEpochMilliseconds()

        // Total has no interval of its own, so it is queried with INTERVAL_YEARLY, the same as
        // Yearly.
        val interval = when (timeFrame) {
            TimeFrame.Daily -> UsageStatsManager.INTERVAL_DAILY
            TimeFrame.Weekly -> UsageStatsManager.INTERVAL_WEEKLY
            TimeFrame.Monthly -> UsageStatsManager.INTERVAL_MONTHLY
            TimeFrame.Yearly -> UsageStatsManager.INTERVAL_YEARLY
            TimeFrame.Total -> UsageStatsManager.INTERVAL_YEARLY
        }
        // Stats are mapped one-to-one without merging, so a package can appear once for each
        // bucket the range covers. totalTimeInForeground is converted from milliseconds into a
        // Duration.
        return usageStatsManager
            ?.queryUsageStats(interval, startMillis, endMillis)
            .orEmpty()
            .map { usageStat ->
                TimeUsage(
                    packageName = usageStat.packageName,
                    totalTimeVisible = usageStat.totalTimeInForeground.toDuration(DurationUnit.MILLISECONDS),
                )
            }
    }
}
