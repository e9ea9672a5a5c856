/*
 * Recomputes the plan usage screen state whenever plan settings, alerts, traffic or data-warning
 * info change. Each new set of values goes to computeState, which derives the current cycle window
 * from the settings, queries device usage for it and packs the result into a PlanScreenState
 * wrapped in Result. The state flow starts eagerly with an empty Result and is exposed through
 * getState.
 */
package datausage.plan

import alerts2.AlertUIModel
import app.alerts.TrafficAlertMonitor
import app.datausage.DataWarningRepository
import app.datausage.DataWarningState
import app.datausage.VeltaRaInfo
import app.netusage.NetworkUsageReader
import app.dataplan2.PlanScreenState
import app.support.SystemTime
import app.traffic.TrafficMonitor
import app.usage3.Result
import com.bravodor.feature.datausage.domain.model.bytes
import com.dalvivik.android.datacounter.legacy.model.BillingCycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import proto.PlanSettings

class DataUsageStateProvider(
    private val networkStatsRepository: NetworkUsageReader,
    trafficChangedObserver: TrafficMonitor,
    planRepository: PlanSettingsRepository,
    dataUsageAlertsObserver: TrafficAlertMonitor,
    private val systemTime: SystemTime,
    dataWarningRepository: DataWarningRepository,
    scope: CoroutineScope
) {

    /**
     * The traffic value is ignored; its emissions only trigger a recomputation, so usage is read
     * again whenever traffic changes.
     */
    private val stateFlow: StateFlow<Result> = combine(
        planRepository.settings,
        dataUsageAlertsObserver.alerts,
        trafficChangedObserver.trafficFlow,
        dataWarningRepository.observeVeltaRa()
    ) { settings, alerts, _, dataWarningInfo ->
        computeState(settings, alerts, dataWarningInfo)
    }.stateIn(scope, SharingStarted.Eagerly, Result.Empty())

    fun getState(): StateFlow<Result> {
        return stateFlow
    }

    private fun computeState(
        settings: PlanSettings?,
        alerts: List<AlertUIModel>,
        dataWarningInfo: VeltaRaInfo?
    ): Result {
        // Missing settings give Result.Value(null) rather than an error.
        val state = settings?.let {
            val currentTime = systemTime.currentTimeMillis()
            val startCalendar = settings.cycleStartCalendar(
                currentTime
            )
            // This must be read before nextCycleMillis, which advances startCalendar in place;
            // reversing the order would make millis equal the cycle end.
            val millis = startCalendar.timeInMillis
            val nextCycleMillis = settings.nextCycleMillis(
                startCalendar
            )

            // Usage is queried over the window from the cycle start up to the next cycle start.
            val usage = networkStatsRepository.getAllDeviceUsage(
                null,
                true,
                millis,
                nextCycleMillis
            )
            val limitPercent = usage.totalBytes.bytes.percentOf(settings.dataPlanSettings.bytes)

            PlanScreenState(
                usedBytes = usage.totalBytes.bytes,
                planBytes = settings.dataPlanSettings.bytes,
                planStart = millis,
                planBillingCycle = BillingCycle.entries[settings.planCycleSettings],
                currentTime = currentTime,
                alertUIModels = alerts,
                dataWarningState = dataWarningInfo?.let { info ->
                    DataWarningState(
                        isEnabled = info.isEnabled,
                        value = info.threshold,
                        percent = limitPercent
                    )
                }
            )
        }

        return Result.Value(state)
    }
}
