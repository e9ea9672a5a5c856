/*
 * Builds per-app time and traffic usage for one app uid and time frame as a cold flow. On
 * collection it resolves the uid to a package name, maps the time frame to a usage period, and
 * then follows the repository's usage flow. Each repository result becomes one GlobalAppUsage with
 * time figures and separate mobile and Wi-Fi transfer totals. A failed result or an empty model
 * ends the flow with an exception instead of emitting.
 */
package datausage.usecase

import app.netusage.GlobalUsageRepository
import repository.ApplicationRepository
import app.usage2.AppUsageModel
import app.usage2.TimeSpan
import app.usage2.TrafficPair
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
     * Nothing runs until collection, and each new collector repeats the uid lookup and subscribes
     * again. A uid with no resolvable package fails at once with IllegalStateException.
     */
    public fun observeAppUsage(
        timeFrame: TimeFrame,
        uid: Int,
    ): Flow<GlobalAppUsage> = flow {
        // Find the corresponding packageName for the given uid
        val packageName: String =
            applicationsRepository.resolveUid(uid)?.packageName
                ?: throw IllegalStateException("Package name not found for corresponding uuid")

        // The when is exhaustive over TimeFrame, so any new frame needs a branch here and in
        // GetUsageUseCase.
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
            .collect { result: Result<AppUsageModel> ->
                val appUsage: AppUsageModel = result.getOrThrow()

                // Only non-empty models are emitted, so collectors never see zero-filled usage.
                if (!appUsage.isEmpty) {
                    val totalTimeAvailable: TimeSpan = appUsage.appTimeUsage

                    val totalMobileUsage: TrafficPair = appUsage.appTrafficUsage

                    // Both durations are read from the same TimeSpan and converted from second
                    // counts into Duration values.
                    val totalTimeUsage =
                        TimeUsageOverview(
                            currentPeriodUsage = totalTimeAvailable.availableSeconds.seconds,
                            previousPeriodUsage = totalTimeAvailable.foregroundSeconds.seconds,
                        )

                    // Mobile and Wi-Fi transfers are split by field from the same TrafficPair,
                    // each wrapped into bytes.
                    val mobileTransfer =
                        DataTransfer(
                            download = bytes(totalMobileUsage.mobileDownloadBytes),
                            upload = bytes(totalMobileUsage.mobileUploadBytes),
                        )

                    val wifiTransfer =
                        DataTransfer(
                            download = bytes(totalMobileUsage.wifiDownloadBytes),
                            upload = bytes(totalMobileUsage.wifiUploadBytes),
                        )

                    // Each DataUsage is built only from its transferredOnAll transfer.
                    val wifiUsage = DataUsage(transferredOnAll = wifiTransfer)
                    val mobileUsage = DataUsage(transferredOnAll = mobileTransfer)

                    val totalDataUsage =
                        TotalDataUsage(wifiUsage = wifiUsage, mobileUsage = mobileUsage)

                    emit(
                        GlobalAppUsage(
                            timeUsage = totalTimeUsage,
                            dataUsage = totalDataUsage,
                        ),
                    )
                } else {
                    // An empty model throws here instead of emitting, so collectors must handle
                    // DataNotAvailableException to tell "no data" apart from a crash.
                    throw DataNotAvailableException(
                        message = "No usage data available for package: $packageName",
                    )
                }
            }
    }
}
