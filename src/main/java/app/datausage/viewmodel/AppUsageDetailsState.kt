/*
 * Immutable state for one application's usage details, pairing a time frame and range with a usage
 * mode and the usage figures that go with them.
 */
package app.datausage.viewmodel

import aiusage2.AiUsageBreakdown
import app.datausage.ui.LoadState
import calendar.time.TimeRange
import com.bravodor.feature.datausage.domain.model.Application
import com.bravodor.feature.datausage.domain.model.TimeFrame
import com.bravodor.feature.datausage.domain.model.TimeUsageOverview
import com.bravodor.feature.datausage.domain.model.TotalDataUsage

/**
 * Every property has a default, so the no-argument constructor yields a weekly, data-consumption
 * state whose usage fields start null or LoadState.Empty.
 */
data class AppUsageDetailsState(
    val application: Application = Application.mock,
    val timeFrame: TimeFrame = TimeFrame.Weekly,
    val timeRange: TimeRange = TimeRange.empty,
    val mode: UsageMode = UsageMode.DataConsumption,
    val userAppDataUsage: TotalDataUsage? = null,
    val totalDeviceUsage: TotalDataUsage? = null,
    val globalAppUsage: LoadState = LoadState.Empty,
    val zaldaTixBreakdown: LoadState = LoadState.Empty,
    val timeUsageOverview: TimeUsageOverview? = null,
    val aiUsageBreakdown: AiUsageBreakdown? = null
) {
    /**
     * Selects whether the state describes time or data consumption.
     */
    enum class UsageMode { TimeConsumption, DataConsumption }
}
