package usagestats

import calendar.time.TimeRange
import com.bravodor.feature.datausage.domain.model.ProcessUid
import com.bravodor.feature.datausage.domain.model.TimeFrame
import com.bravodor.feature.datausage.domain.model.TimeUsageOverview
import kotlin.time.Duration
import repository.ApplicationRepository
import repository.UsageSource
import result.runSuspendCatching

/**
 * An app's screen time in a time range beside its screen time in the range of the same length just
 * before it.
 */
class GetAppTimeUsageOverviewUseCase(
    private val usageSource: UsageSource,
    private val applicationRepository: ApplicationRepository,
) {
    suspend operator fun invoke(
        uid: ProcessUid,
        timeRange: TimeRange,
        timeFrame: TimeFrame,
    ): Result<TimeUsageOverview> = runSuspendCatching {
        val packageName = applicationRepository.resolveUid(uid.uid)?.packageName
            ?: error("No installed app for uid ${uid.uid}")
        val previousRange = TimeRange((timeRange.start - timeRange.length)..timeRange.start)

        TimeUsageOverview(
            currentPeriodUsage = timeVisible(packageName, timeFrame, timeRange),
            previousPeriodUsage = timeVisible(packageName, timeFrame, previousRange),
        )
    }

    private suspend fun timeVisible(packageName: String, timeFrame: TimeFrame, range: TimeRange): Duration =
        usageSource.queryUsage(timeFrame, range)
            .filter { it.packageName == packageName }
            .fold(Duration.ZERO) { sum, usage -> sum + usage.totalTimeVisible }
}
