package com.bravodor.feature.datausage.domain.model

import calendar.time.TimeRange

/**
 * A part of a time frame with its associated [dataUsage].
 *
 * @param timeRange the time range
 */
data class DataUsagePeriod(
    val dataUsage: TotalDataUsage,
    val timeRange: TimeRange,
)
