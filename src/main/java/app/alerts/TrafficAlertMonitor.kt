/*
 * Turns alert settings, plan settings and traffic changes into a list of usage thresholds, and
 * watches measured device usage against each threshold while that list is non-empty. Nothing runs
 * until observeHasAlerts is called; it starts the collector job when the list is non-empty and
 * cancels it when the list is empty. Each check queries usage from every alert's start time to
 * now. It publishes one result per alert through alerts and passes the reached ones to
 * AlertNotifier, which drops repeats by key.
 */
package app.alerts

import alerts2.AlertConfig
import alerts2.AlertNotificationModel
import alerts2.AlertNotificationType
import alerts2.AlertSettings
import alerts2.SettingsProtoFactory
import alerts2.AlertUIModel
import alerts2.formatAlertValue
import alerts2.formatAlertValueFor
import repository.AlertsConfigRepository
import app.netusage.NetworkUsageReader
import app.support.SystemTime
import app.traffic.TrafficMonitor
import app.usage2.DeviceDataUsage
import datausage.plan.cycleStartCalendar
import datausage.plan.isUnlimited
import datausage.plan.PlanSettingsRepository
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.Logger
import proto.PlanSettings

class TrafficAlertMonitor(alertsConfigRepository: AlertsConfigRepository,
                          private val trafficChangedObserver: TrafficMonitor,
                          planRepository: PlanSettingsRepository,
                          private val networkStatsRepository: NetworkUsageReader,
                          private val alertNotificationManager: AlertNotifier,
                          private val systemTime: SystemTime,
                          private val scope: CoroutineScope) {

    /**
     * Holds the coroutine running launchCollectors; startListening replaces it and stopListening
     * cancels it.
     */
    private var collectJob: Job? = null

    /**
     * Results of the latest check, one per alert, including alerts that are not reached.
     */
    private val _alerts = MutableStateFlow<List<AlertUIModel>>(emptyList())
    val alerts: StateFlow<List<AlertUIModel>> = _alerts

    // Rebuilt whenever the alert settings, the plan or the traffic changes; no plan means no alerts
    private val alertModelsShared: StateFlow<List<AlertNotificationModel>> = combine(
            alertsConfigRepository.alertsConfig,
            planRepository.settings,
            trafficChangedObserver.trafficFlow) { config: AlertSettings?, plan: PlanSettings?, _: Long ->
        if (plan == null) {
            emptyList<AlertNotificationModel>()
        } else {
            // A null config falls back to the default proto from SettingsProtoFactory.
            buildAlertList(config ?: SettingsProtoFactory.buildProto(), plan)
        }
    }.stateIn(scope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * Emits on every list change, so repeated true values call startListening again, which
     * restarts the collectors.
     */
    private val hasAlertsPredicate = alertModelsShared.map { it.isNotEmpty() }

    fun observeHasAlerts() {
        // Runs until scope is cancelled; calling this twice starts two independent collectors.
        scope.launch {
            hasAlertsPredicate.collectLatest { alertsAreEnabled ->
                if (alertsAreEnabled) {
                    startListening()
                } else {
                    stopListening()
                }
            }
        }
    }

    /**
     * GB and MB values are returned unchanged. PERCENT takes a share of dataPlanSettings,
     * multiplying before dividing: plan 2000 with value 80 gives 2000*80/100 = 1600, and the
     * integer division truncates.
     */
    private fun alertValue(alertConfig: AlertConfig, plan: PlanSettings): Long {
        return when (alertConfig.alertValueType) {
            AlertConfig.AlertValueType.GB, AlertConfig.AlertValueType.MB -> alertConfig.value
            AlertConfig.AlertValueType.PERCENT -> plan.dataPlanSettings * alertConfig.value / 100
            else -> throw IllegalStateException("Invalid alert value type ${alertConfig.alertValueType}")
        }
    }

    /**
     * Alerts are added in the order plan, daily, then custom, all using one now value.
     */
    private fun buildAlertList(config: AlertSettings, plan: PlanSettings): ArrayList<AlertNotificationModel> {
        val now = systemTime.currentTimeMillis()
        val billingCycleStart = plan.cycleStartCalendar(now)

        val alerts = arrayListOf<AlertNotificationModel>()

        addPlanAlert(config, plan, billingCycleStart, alerts)
        addDailyAlert(config, plan, now, alerts)
        addConfigAlerts(config, plan, billingCycleStart, alerts)

        return alerts
    }

    private fun addConfigAlerts(config: AlertSettings, plan: PlanSettings, billingCycleStart: Calendar, alerts: ArrayList<AlertNotificationModel>) {
        val alertConfigs = config.customAlert.alertConfigsList
        for (alertConfig in alertConfigs) {
            // Custom alerts are kept only when their value is above zero, without checking an
            // enabled flag as the daily alert does.
            if (alertConfig.value > 0) {
                alerts += AlertNotificationModel(alertConfig.formatAlertValueFor(),
                        alertValue(alertConfig, plan),
                        billingCycleStart.timeInMillis,
                        alertConfig.alertValueType,
                        AlertNotificationType.Custom)
            }
        }
    }

    private fun addDailyAlert(config: AlertSettings, plan: PlanSettings, now: Long, alerts: ArrayList<AlertNotificationModel>) {
        // The daily alert is measured from local midnight of today.
        val startOfDay = startOfDay(now)
        if (config.dailyAlert.isEnabled && config.dailyAlert.value > 0) {
            alerts += AlertNotificationModel(config.dailyAlert.formatAlertValueFor(),
                    alertValue(config.dailyAlert, plan),
                    startOfDay.timeInMillis,
                    config.dailyAlert.alertValueType,
                    AlertNotificationType.Daily)
        }
    }

    private fun addPlanAlert(config: AlertSettings, plan: PlanSettings, billingCycleStart: Calendar, alerts: ArrayList<AlertNotificationModel>) {
        if (config.planLimit.enabled) {
            // The unit only picks how the quota is formatted; the quota itself is always the raw
            // dataPlanSettings.
            val valueType = if (plan.isUnlimited()) {
                AlertConfig.AlertValueType.GB
            } else {
                AlertConfig.AlertValueType.MB
            }

            alerts += AlertNotificationModel(formatAlertValue(plan.dataPlanSettings, valueType, true),
                    plan.dataPlanSettings,
                    billingCycleStart.timeInMillis,
                    valueType,
                    AlertNotificationType.Plan)
        }
    }

    /**
     * Returns the cached usage when present; otherwise it queries getAllDeviceUsage and stores the
     * result. A null query result throws at !!.
     */
    private fun getOrCreateStats(stats: DeviceDataUsage?, startTime: Long, endTime: Long, cachedStats: HashMap<String, DeviceDataUsage?>, cacheKey: String): DeviceDataUsage {
        return stats ?: networkStatsRepository.getAllDeviceUsage(null, true, startTime, endTime).also {
            cachedStats[cacheKey] = it
        }!!
    }

    /**
     * coroutineScope suspends until both children finish, which happens only on cancellation, so
     * cancelling collectJob stops both.
     */
    private suspend fun launchCollectors() {
        coroutineScope {
            launch {
                alertModelsShared.collectLatest {
                    checkAlerts()
                }
            }

            launch {
                // Traffic also rebuilds alertModelsShared, so one traffic change can trigger a
                // check from each collector.
                trafficChangedObserver.trafficFlow.collectLatest {
                    checkAlerts()
                }
            }
        }
    }

    private fun checkAlerts() {
        val now = systemTime.currentTimeMillis()
        // Usage per time range, so alerts sharing a start time query the stats only once
        val cachedStats = hashMapOf<String, DeviceDataUsage?>()

        // Results are keyed by model hashCode, so models with equal hashes collapse into one entry
        // and the last one wins.
        val alertsForNotifications = alertModelsShared.value.associate { model ->
            val quota = model.quotaBytes
            val startTime = model.startTime
            // The key joins start time and now, so the plan and custom alerts share one query for
            // the billing cycle.
            val stats = getOrCreateStats(cachedStats["$startTime $now"], startTime, now, cachedStats, "$startTime $now")
            // isEnabled is always true, and isReached needs strictly more bytes than the quota:
            // with a quota of 1000 and 1000 bytes used, the alert is not reached.
            model.hashCode() to AlertUIModel(model.quotaString, model.quotaUnits, model.alertNotificationModel, true, stats.totalBytes > quota)
        }

        alertsForNotifications
                .filter { (_, model) -> model.isReached && model.isEnabled }
                .forEach { (key, model) ->
                    alertNotificationManager.notifyAlert(key.toString(), model)
                }

        // Results are published only after all notifications have been attempted.
        _alerts.value = alertsForNotifications.values.toList()
    }

    private fun startListening() {
        // Cancels any earlier job first, so only one pair of collectors runs at a time.
        stopListening()
        Logger.log("About to start listening to traffic changes")
        collectJob = scope.launch { launchCollectors() }
    }

    private fun stopListening() {
        Logger.log("About to stop listening to traffic changes")
        // collectJob is left set after cancel; cancelling an already cancelled job does nothing.
        collectJob?.cancel()
    }

    private fun startOfDay(now: Long): Calendar {
        // Calendar.getInstance uses the default time zone and locale, so midnight is local time.
        val startOfDay = Calendar.getInstance()
        startOfDay.timeInMillis = now
        startOfDay.set(Calendar.HOUR_OF_DAY, 0)
        startOfDay.set(Calendar.MINUTE, 0)
        startOfDay.set(Calendar.SECOND, 0)
        startOfDay.set(Calendar.MILLISECOND, 0)
        return startOfDay
    }
}
