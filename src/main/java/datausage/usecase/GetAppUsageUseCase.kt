package datausage.usecase

import app.netusage.GlobalUsageRepository
import app.repository.ApplicationRepository
import app.usage2.AppUsage
import app.usage2.TimeUsage
import app.usage2.TrafficUsage
import app.usage2.UsagePeriod
import com.bravodor.feature.datausage.domain.model.DataTransfer
import com.bravodor.feature.datausage.domain.model.DataUsage
import com.bravodor.feature.datausage.domain.model.GlobalAppUsage
import com.bravodor.feature.datausage.domain.model.TimeFrame
import com.bravodor.feature.datausage.domain.model.TimeUsageOverview
import com.bravodor.feature.datausage.domain.model.TotalDataUsage
import com.bravodor.feature.datausage.domain.model.bytes
import com.dalvivik.android.datacounter.legacy.repository.DataNotAvailableException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration.Companion.seconds

public class GetAppUsageUseCase(
    private val repository: GlobalUsageRepository,
    private val applicationsRepository: ApplicationRepository,
) {
    /**
     * Emits one GlobalAppUsage for each value from the repository's usage flow. The flow ends with
     * an exception on an unknown uid, a failed Result or empty usage.
     */
    public fun observeAppUsage(
        timeFrame: TimeFrame,
        uid: Int,
    ): Flow<GlobalAppUsage> = flow {
        // Find the corresponding packageName for the given uid
        val packageName: String =
            applicationsRepository.getApplication(uid)?.packageName
                ?: throw IllegalStateException("Package name not found for corresponding uuid")

        // Same TimeFrame to UsagePeriod mapping as GetUsageUseCase. Keep the two in step.
        val period: UsagePeriod =
            when (timeFrame) {
                TimeFrame.Daily -> UsagePeriod.Day
                TimeFrame.Weekly -> UsagePeriod.Week
                TimeFrame.Monthly -> UsagePeriod.Month
                TimeFrame.Yearly -> UsagePeriod.Year
                TimeFrame.Total -> UsagePeriod.Total
            }

        repository
            .getUsageFlow(packageName = packageName, period = period)
            .collect { result: Result<AppUsage> ->
                val appUsage: AppUsage = result.getOrThrow()

                // Empty usage ends the flow with DataNotAvailableException rather than emitting
                // zero values.
                if (!appUsage.isEmpty) {
                    val totalTimeAvailable: TimeUsage = appUsage.timeUsage

                    val totalMobileUsage: TrafficUsage = appUsage.trafficUsage

                    // The raw second counts become Durations, for example 90 becomes 1m 30s.
                    val totalTimeUsage =
                        TimeUsageOverview(
                            totalTimeAvailable = totalTimeAvailable.availableSeconds.seconds,
                            totalForegroundTime = totalTimeAvailable.foregroundSeconds.seconds,
                        )

                    // Mobile and wifi byte counts are wrapped separately, so each direction stays
                    // distinct per network.
                    val mobileTransfer =
                        DataTransfer(
                            downloadBytes = bytes(totalMobileUsage.mobileDownloadBytes),
                            uploadBytes = bytes(totalMobileUsage.mobileUploadBytes),
                        )

                    val wifiTransfer =
                        DataTransfer(
                            downloadBytes = bytes(totalMobileUsage.wifiDownloadBytes),
                            uploadBytes = bytes(totalMobileUsage.wifiUploadBytes),
                        )

                    val wifiUsage = DataUsage(wifiTransfer = wifiTransfer)
                    val mobileUsage = DataUsage(wifiTransfer = mobileTransfer)

                    val totalDataUsage =
                        TotalDataUsage(wifiUsage = wifiUsage, totalUsage = mobileUsage)

                    emit(
                        GlobalAppUsage(
                            timeUsage = totalTimeUsage,
                            dataUsage = totalDataUsage,
                        ),
                    )
                } else {
                    throw DataNotAvailableException(
                        message = "No usage data available for package: $packageName",
                    )
                }
            }
    }
}
