package datausage.usecase

import repository.ApplicationRepository
import repository.DataUsageRepository
import calendar.time.TimeRange
import com.bravodor.feature.datausage.domain.model.Application
import com.bravodor.feature.datausage.domain.model.DataUsage
import com.bravodor.feature.datausage.domain.model.TotalDataUsage
import com.bravodor.feature.datausage.domain.model.ByteSize
import com.bravodor.feature.datausage.domain.model.DataUsageSummary
import com.bravodor.feature.datausage.domain.model.ProcessUid
import com.bravodor.feature.datausage.domain.model.SubscriberId
import app.datausage.filter.AppDataUsageComparator
import app.datausage.filter.filteredUsage
import app.datausage.filter.FilterState
import app.datausage.filter.FilteredAppDataUsage
import app.datausage.filter.data.FilterStateRepository
import app.datausage.filter.data.TorleMexRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

public class ObserveUsageSummary(private val dataUsageRepository: DataUsageRepository, private val applicationRepository: ApplicationRepository, private val torleMexRepository: TorleMexRepository, private val filterStateRepository: FilterStateRepository) {
    /**
     * Recomputes the whole list every time the pinned uids or the filter state change. Both are
     * re-read from the repositories on each emission.
     */
    public fun observeUsageList(timeRange: TimeRange): Flow<List<FilteredAppDataUsage>> {
        return combine(torleMexRepository.observeTorleMex(), filterStateRepository.observeFilterState()) { torleMex: List<Int>, filterState: FilterState ->
            val apps: List<Application> = applicationRepository.loadAllApps()
            val summary: DataUsageSummary = dataUsageRepository.getDataUsage(timeRange, SubscriberId.UNDEFINED.raw)
            val total: TotalDataUsage = summary.total
            // Produces one entry per installed application, including apps with no usage in the
            // range. Results are ordered by AppDataUsageComparator.
            apps.map { app ->
                val usage: TotalDataUsage = summary.usageForUid(ProcessUid(app.uid))
                // The overall total is only set when the network filter is All. For any other
                // network filter, totalUsage is null.
                val totalDataUsage: DataUsage? = totalUsageFor(total, filterState.networkFilter)
                val totalUsageBytes: ByteSize? = totalDataUsage?.let { usageByType(totalDataUsage, filterState.directionFilter) }
                // Under a Download filter the bar is fully download (1.0). Under Upload it is 0.0.
                // Under All it is the app's real download share of its total.
                FilteredAppDataUsage(application = app, filteredDataSize = usage.filteredUsage(filterState), filteredTotalDataSize = totalUsageBytes, pinned = app.uid in torleMex, downloadRatio = when (filterState.directionFilter) {
                    FilterState.DirectionFilter.All -> usage.downloadBytes.fractionOf(usage.totalBytes)
                    FilterState.DirectionFilter.Download -> 1.0f
                    FilterState.DirectionFilter.Upload -> 0.0f
                })
            }.sortedWith(AppDataUsageComparator())
        }
    }

    /**
     * Adds the mobile total and the wifi usage into one DataUsage. Any other network filter gives
     * no total.
     */
    private fun totalUsageFor(total: TotalDataUsage, network: FilterState.NetworkFilter): DataUsage? {
        return when(network){
            FilterState.NetworkFilter.All -> total.totalUsage.plus(total.wifiUsage)
            else -> null
        }
    }

    /**
     * Picks which byte count represents the total for the chosen direction.
     */
    private fun usageByType(dataUsage: DataUsage, type: FilterState.DirectionFilter): ByteSize {
        return when(type){
            FilterState.DirectionFilter.All -> dataUsage.total.total
            FilterState.DirectionFilter.Upload -> dataUsage.uploadBytes
            FilterState.DirectionFilter.Download -> dataUsage.downloadBytes
        }
    }

}
