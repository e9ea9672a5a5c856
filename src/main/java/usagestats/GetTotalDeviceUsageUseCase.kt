package usagestats

import calendar.time.TimeRange
import com.bravodor.feature.datausage.domain.model.TotalDataUsage
import repository.DataUsageRepository
import repository.usageSummary
import result.runSuspendCatching

/**
 * The whole device's traffic in a time range, mobile (all SIMs) and Wi-Fi.
 */
class GetTotalDeviceUsageUseCase(
    private val dataUsageRepository: DataUsageRepository,
) {
    suspend operator fun invoke(timeRange: TimeRange): Result<TotalDataUsage> = runSuspendCatching {
        dataUsageRepository.usageSummary(timeRange).total
    }
}
