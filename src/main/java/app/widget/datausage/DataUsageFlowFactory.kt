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
import Qc.y
import repository.DataUsageRepository
import repository.mobileUsageSummary
import repository.wifiUsageSummary
import td.a_2
import calendar.time.TimeProvider

class DataUsageFlowFactory(
    private val dataUsageRepository: DataUsageRepository,
    private val billingCycleDateRangeCalculator: BillingCycleDateRangeCalculator,
    private val timeProvider: TimeProvider,
    private val dataCounterRepository: WidgetRepository,
) {
    /**
     * Each widget config emission rebuilds both cycle ranges and re-reads both totals. Wi-Fi and
     * mobile each use their own billing cycle, so their ranges can differ.
     */
    fun usageFlow(appWidgetId: Int): Flow<WidgetDataPlanProgress> {
        val widgetInfoFlow = dataCounterRepository.observeWidget(appWidgetId)
            .catch { cause ->
                // Log the failure and emit null in place of the widget config
                a_2.c(cause)
                // After this emission the upstream has ended, so this flow produces no further
                // config updates.
                emit(null)
            }
            .y()

        return widgetInfoFlow.map { widget ->
            val wifiBillingCycleConfig = widget.wifiBillingCycleConfig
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

            val wifiTotal = dataUsageRepository.wifiUsageSummary(range = wifiRange)
            val mobileTotal = dataUsageRepository.mobileUsageSummary(range = mobileRange)

            // now() is read separately for each progress, so the Wi-Fi and mobile values may hold
            // slightly different instants.
            val wifiPlanProgress = DataPlanProgress(
                range = wifiRange,
                capacity = bytes(wifiBillingCycleConfig.quotaInBytesLong),
                now = timeProvider.now(),
                used = wifiTotal.total,
            )

            val mobilePlanProgress = DataPlanProgress(
                range = mobileRange,
                capacity = bytes(mobileBillingCycleConfig.quotaInBytesLong),
                now = timeProvider.now(),
                used = mobileTotal.total,
            )

            WidgetDataPlanProgress(
                wifi = wifiPlanProgress,
                mobile = mobilePlanProgress,
            )
        }
    }
}
