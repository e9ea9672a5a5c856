/*
 * Pairs a time-usage overview with a TotalDataUsage. DEFAULT is a fixed sample: 32 hours for the
 * current period, 56 for the previous one, and DataUsage.SAMPLE for both Wi-Fi and mobile.
 */
package com.bravodor.feature.datausage.domain.model

import kotlin.time.Duration.Companion.hours

/**
 * Global app usage information.
 */
data class GlobalAppUsage(
    val timeUsage: TimeUsageOverview,
    val dataUsage: TotalDataUsage,
) {
    companion object {
        val DEFAULT = GlobalAppUsage(
            timeUsage = TimeUsageOverview(
                currentPeriodUsage = 32.hours,
                previousPeriodUsage = 56.hours,
            ),
            dataUsage = TotalDataUsage(wifiUsage = DataUsage.SAMPLE, mobileUsage = DataUsage.SAMPLE),
        )
    }
}
