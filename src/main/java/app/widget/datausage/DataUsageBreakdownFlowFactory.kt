/*
 * Turns a widget's saved settings into usage-history loads for its mobile billing cycle. For each
 * non-null config observed for the widget id, the "mobile" cycle config picks the history
 * granularity and entry count, and cycleRange gives the current cycle's range, whose end anchors
 * the loadHistory request.
 */
package app.widget.datausage

import billing.cycleRange
import com.bravodor.feature.datausage.domain.model.TimeFrame
import com.dalvivik.android.datacounter.legacy.model.BillingCycle
import app.netusage.WidgetRepository
import kotlinx.coroutines.flow.map
import app.plan.BillingCycleDateRangeCalculator
import kotlinx.coroutines.flow.filterNotNull
import repository.DataUsageBreakdownRepository
import calendar.time.TimeProvider

class DataUsageBreakdownFlowFactory(
    private val dataUsageBreakdownRepository: DataUsageBreakdownRepository,
    private val dataCounterRepository: WidgetRepository,
    private val timeProvider: TimeProvider,
    private val billingCycleDateRangeCalculator: BillingCycleDateRangeCalculator,
) {
    /**
     * A null config emits nothing, and every later config change triggers a fresh load.
     */
    fun breakdownFlow(appWidgetId: Int) =
        dataCounterRepository.observeWidget(appWidgetId)
            .filterNotNull()
            .map { widget ->
                val mobileBillingCycleConfig = widget.getBillingCycleConfig("mobile")
                // AllTime and ManualReset both map to Total; any cycle not listed here falls back
                // to Daily.
                val numOfDays = when (mobileBillingCycleConfig.billingCycle) {
                    BillingCycle.Weekly -> TimeFrame.Weekly
                    BillingCycle.Monthly -> TimeFrame.Monthly
                    BillingCycle.Yearly -> TimeFrame.Yearly
                    BillingCycle.AllTime -> TimeFrame.Total
                    BillingCycle.ManualReset -> TimeFrame.Total
                    else -> TimeFrame.Daily
                }

                // Number of breakdown entries to fetch for the time frame
                val limit = when (numOfDays) {
                    TimeFrame.Daily -> 20
                    TimeFrame.Weekly -> 10
                    // Yearly and Total fall to else and request a single entry, while a Weekly
                    // cycle, for example, asks for 10.
                    TimeFrame.Monthly -> 5
                    else -> 1
                }

                // Only endInclusive of this range is used below, and it is computed in the
                // provider's time zone.
                val mobileRange = cycleRange(
                    calculator = billingCycleDateRangeCalculator,
                    config = mobileBillingCycleConfig,
                    timeZone = timeProvider.timeZone(),
                )

                dataUsageBreakdownRepository.loadHistory(
                    granularity = numOfDays,
                    end = mobileRange.endInclusive,
                    span = mobileBillingCycleConfig.numOfBillingCycles,
                    amount = limit,
                    offset = 0,
                )
            }
}
