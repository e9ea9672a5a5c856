package usagestats

import calendar.time.TimeRange
import com.bravodor.feature.datausage.domain.model.ProcessUid
import com.bravodor.feature.datausage.domain.model.SubscriberId
import com.bravodor.feature.datausage.domain.model.TotalDataUsage
import repository.DataUsageRepository
import result.runSuspendCatching

/**
 * One app's (uid's) traffic on this device in a time range, mobile (all SIMs) and Wi-Fi.
 */
class GetUserTotalAppUsageUseCase(
    private val dataUsageRepository: DataUsageRepository,
) {
    suspend operator fun invoke(timeRange: TimeRange, uid: ProcessUid): Result<TotalDataUsage> = runSuspendCatching {
        dataUsageRepository
            .getDataUsage(timeRange, SubscriberId.UNDEFINED.raw)
            .usageForUid(uid)
    }
}
