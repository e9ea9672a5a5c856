/*
 * Resolves a process id to its package name, matches that package against the monitored apps and,
 * when usage permission is granted, asks the use case for that app's monthly usage, all wrapped in
 * a Result.
 */
package app.datausage2

import aiusage2.AiUsageBreakdown
import aiusage2.MonitoredApp
import app.traffic2.Environment
import repository.ApplicationRepository
import com.bravodor.feature.datausage.domain.model.TimeFrame
import usecase.DataUsageUseCase

class ProcessDataUsageLoader(
    private val dataCollectionHelper: Environment,
    private val repository: DataUsageUseCase,
    private val applicationsRepository: ApplicationRepository,
) {
    // Monthly usage of the monitored app behind the process; null when the app isn't monitored
    // or usage can't be collected.
    suspend fun loadMonthlyUsage(processId: Int): Result<AiUsageBreakdown?> {
        return runCatching {
            // A missing uid mapping or package name throws IllegalStateException here, which
            // runCatching turns into Result.failure rather than a null value.
            val packageName = checkNotNull(
                applicationsRepository.resolveUid(processId)?.packageName,
            ) {
                "ProcessId does not have a correspoding packagename"
            }
            val monitoredApps = MonitoredApp.entries
            val hasUsagePermission = dataCollectionHelper.hasUsagePermission()
            val monitoredApp = monitoredApps.firstOrNull { it.packageName == packageName }
            if (monitoredApp == null || !hasUsagePermission) {
                // Returns from runCatching only, giving Result.success(null); the permission is
                // queried even when no monitored app matches.
                return@runCatching null
            }
            repository.execute(
                /* wantedApp = */ monitoredApp,
                /* timeFrame = */ TimeFrame.Monthly,
            )
        }
    }
}
