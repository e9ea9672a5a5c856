/*
 * Reduces a total usage record to the single byte count chosen by a FilterState. The network
 * filter picks Wi-Fi, totalUsage or their sum, the roaming filter picks which transfer of
 * totalUsage is used, and the direction filter then picks total, download or upload from the
 * result.
 */
package app.datausage.filter

import app.datausage.filter.FilterState.DirectionFilter
import app.datausage.filter.FilterState.NetworkFilter
import app.datausage.filter.FilterState.RoamingFilter
import com.bravodor.feature.datausage.domain.model.ByteSize
import com.bravodor.feature.datausage.domain.model.DataTransfer
import com.bravodor.feature.datausage.domain.model.DataUsage
import com.bravodor.feature.datausage.domain.model.TotalDataUsage

private fun directionUsage(dataTransfer: DataTransfer, direction: DirectionFilter): ByteSize {
    return when (direction) {
        DirectionFilter.All -> dataTransfer.total
        DirectionFilter.Download -> dataTransfer.download
        DirectionFilter.Upload -> dataTransfer.upload
    }
}

/**
 * Roaming takes residualDifference and NotRoaming takes nonRoamingDifference from the given usage.
 */
private fun roamingUsage(dataUsage: DataUsage, roaming: RoamingFilter): DataTransfer {
    return when (roaming) {
        RoamingFilter.All -> dataUsage.total
        RoamingFilter.Roaming -> dataUsage.residualDifference
        RoamingFilter.NotRoaming -> dataUsage.nonRoamingDifference
    }
}

fun TotalDataUsage.filteredUsage(filterState: FilterState): ByteSize = when (filterState.networkFilter) {
    // The Wi-Fi transfer and the roaming-filtered transfer are added before the direction is
    // picked, so the roaming filter never narrows the Wi-Fi part.
    NetworkFilter.All -> directionUsage(wifiUsage.total + roamingUsage(totalUsage, filterState.roamingFilter), filterState.directionFilter)
    NetworkFilter.Mobile -> directionUsage(roamingUsage(totalUsage, filterState.roamingFilter), filterState.directionFilter)
    // Wi-Fi ignores the roaming filter entirely.
    NetworkFilter.Wifi -> directionUsage(wifiUsage.total, filterState.directionFilter)
}
