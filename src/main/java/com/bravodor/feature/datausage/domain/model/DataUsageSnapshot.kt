package com.bravodor.feature.datausage.domain.model

import calendar.time.TimeRange

/**
 * A snapshot of data usage information for a [timeRange].
 */
data class DataUsageSnapshot(
    val uid: ProcessUid,
    val timeRange: TimeRange,
    val usage: DataUsage,
)
