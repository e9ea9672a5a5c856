package repository

import calendar.time.TimeRange
import com.bravodor.feature.datausage.domain.model.DataUsageSummary
import com.bravodor.feature.datausage.domain.model.SubscriberId

/**
 * Device-wide usage of [range] on all SIMs and on Wi-Fi.
 */
suspend fun DataUsageRepository.usageSummary(
    range: TimeRange,
    subscriberId: String = SubscriberId.UNDEFINED.raw,
): DataUsageSummary = getDataUsageList(range, subscriberId)

/**
 * Device-wide Wi-Fi usage of [range]; the mobile part is left empty.
 */
suspend fun DataUsageRepository.wifiUsageSummary(range: TimeRange): DataUsageSummary =
    usageSummary(range).let { DataUsageSummary(wifiSnapshots = it.wifiSnapshots, mobileSnapshots = emptyList()) }

/**
 * Device-wide mobile usage of [range] on all SIMs; the Wi-Fi part is left empty.
 */
suspend fun DataUsageRepository.mobileUsageSummary(
    range: TimeRange,
    subscriberId: String = SubscriberId.UNDEFINED.raw,
): DataUsageSummary =
    usageSummary(range, subscriberId).let { DataUsageSummary(wifiSnapshots = emptyList(), mobileSnapshots = it.mobileSnapshots) }
