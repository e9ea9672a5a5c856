/*
 * Pairs a time frame with a list of usage periods; create() always builds exactly ten periods,
 * each set to TotalDataUsage.zero.
 */
package com.bravodor.feature.datausage.domain.model

import calendar.time.TimeRange

data class DataUsageBreakdown(
    val timeFrame: TimeFrame,
    val periods: List<DataUsagePeriod>,
) {
    companion object {
        fun create(timeFrame: TimeFrame): DataUsageBreakdown {
            // Each offset from 0 to 9 gives a TimeRange from the offset to the frame's length in
            // milliseconds plus the offset. For a one-hour frame the first is (0, 3600000) and the
            // last is (9, 3600009).
            val periods = List(size = 10) { offset ->
                DataUsagePeriod(
                    dataUsage = TotalDataUsage.zero,
                    timeRange = TimeRange(
                        offset.toLong(),
                        timeFrame.duration.inWholeMilliseconds + offset.toLong(),
                    )
                )
            }

            return DataUsageBreakdown(
                timeFrame = timeFrame,
                periods = periods,
            )
        }
    }
}
