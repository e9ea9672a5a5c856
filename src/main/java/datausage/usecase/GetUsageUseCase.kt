/*
 * Emits the usage list of all installed packages restricted to one time frame. It maps the frame
 * to a usage period, fetches every package's usage once per collection, and keeps only entries
 * whose period matches.
 */
package datausage.usecase

import app.netusage.GlobalUsageRepository
import app.usage2.UsagePeriod
import com.bravodor.feature.datausage.domain.model.TimeFrame
import com.dalvivik.android.datacounter.legacy.model.GlobalAppUsageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

public class GetUsageUseCase(private val repository: GlobalUsageRepository) {
    public fun observeUsage(timeFrame: TimeFrame): Flow<List<GlobalAppUsageModel>> = flow {
        val period: UsagePeriod =
            when (timeFrame) {
                TimeFrame.Daily -> UsagePeriod.Day
                TimeFrame.Weekly -> UsagePeriod.Week
                TimeFrame.Monthly -> UsagePeriod.Month
                TimeFrame.Yearly -> UsagePeriod.Year
                TimeFrame.Total -> UsagePeriod.Total
            }

        // A null result makes the flow complete without emitting anything.
        val usages: List<GlobalAppUsageModel>? = repository.fetchInstalledPackageUsage()

        // For example, with Weekly only entries with period Week stay, and an empty list is still
        // emitted.
        val filteredUsages: List<GlobalAppUsageModel>? =
            usages?.filter { usage ->
                usage.period == period
            }

        filteredUsages?.let { emit(it) }
    }
}
