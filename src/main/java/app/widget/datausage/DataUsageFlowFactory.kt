/*
 * Builds the wifi and mobile plan progress shown by a data-usage widget. The widget's config is
 * observed by id. Each config yields separate billing-cycle ranges for its wifi config and its
 * "mobile" config, and the usage total within each range. Each range and total then goes into a
 * DataPlanProgress along with the quota and current time, and the two results are wrapped together
 * in one WidgetDataPlanProgress.
 */
package app.widget.datausage

import billing.cycleRange
import com.bravodor.feature.datausage.domain.model.bytes
import app.netusage.WidgetRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import app.plan.BillingCycleDateRangeCalculator
import app.plan.DataPlanProgress
import widget3.WidgetDataPlanProgress
import kotlinx.coroutines.flow.filterNotNull
import repository.DataUsageRepository
import repository.mobileUsageSummary
import repository.wifiUsageSummary
import timber.log.Timber
import calendar.time.TimeProvider

class DataUsageFlowFactory(
    private val dataUsageRepository: DataUsageRepository,
    private val billingCycleDateRangeCalculator: BillingCycleDateRangeCalculator,
    private val timeProvider: TimeProvider,
    private val dataCounterRepository: WidgetRepository,
) {
    fun usageFlow(appWidgetId: Int): Flow<WidgetDataPlanProgress> {
        // catch covers only observeWidget, and the null it emits after an error is dropped by
        // filterNotNull. Collectors therefore see the flow end quietly instead of failing.
        val widgetInfoFlow = dataCounterRepository.observeWidget(appWidgetId)
            .catch { cause ->
                // Log the failure and emit null in place of the widget config
                Timber.e(cause)
                emit(null)
            }
            .filterNotNull()

        return widgetInfoFlow.map { widget ->
            val wifiBillingCycleConfig = widget.wifiBillingCycleConfig
            // Wifi and mobile each keep their own cycle config, so their ranges and quotas can
            // differ.
            val mobileBillingCycleConfig = widget.getBillingCycleConfig("mobile")

            val wifiRange = cycleRange(
                calculator = billingCycleDateRangeCalculator,
                config = wifiBillingCycleConfig,
                timeZone = timeProvider.timeZone(),
            )
            val mobileRange = cycleRange(
                calculator = billingCycleDateRangeCalculator,
                config = mobileBillingCycleConfig,
                timeZone = timeProvider.timeZone(),
            )

            // Each total is summed only over its own cycle's range.
            val wifiTotal = dataUsageRepository.wifiUsageSummary(range = wifiRange)
            val mobileTotal = dataUsageRepository.mobileUsageSummary(range = mobileRange)

            // now() is read separately for each progress, so the two readings are not guaranteed
            // to be identical.
            val wifiPlanProgress = DataPlanProgress(
                cycleTimeRange = wifiRange,
                planDataSize = bytes(wifiBillingCycleConfig.quotaInBytesLong),
                currentTime = timeProvider.now(),
                cycleDataUsage = wifiTotal.total,
            )

            val mobilePlanProgress = DataPlanProgress(
                cycleTimeRange = mobileRange,
                planDataSize = bytes(mobileBillingCycleConfig.quotaInBytesLong),
                currentTime = timeProvider.now(),
                cycleDataUsage = mobileTotal.total,
            )

            WidgetDataPlanProgress(
                wifiDataPlanProgress = wifiPlanProgress,
                mobileDataPlanProgress = mobilePlanProgress,
            )
        }
    }
}
