/*
 * Edits a list of custom data alerts held as UI models and exposes it as one screen state flow
 * with a dirty flag and the save button state. The list is rebuilt from configState whenever the
 * config changes. Each edit replaces the list with fresh copies and sets loadingState, which shows
 * as isDirty. saveCustomAlerts turns the list back into alert configs, merges them into
 * configState and persists them through saveConfig, which clears the flag.
 */
package alerts

import alerts2.AlertConfig
import alerts2.AlertConfigList
import alerts2.AlertNotificationType
import alerts2.AlertUIModel
import alerts2.scaleToBytes
import alerts2.CustomAlertConfigScreenState
import alerts2.toAlertUiModel
import androidx.lifecycle.viewModelScope
import app.analytics3.AnalyticsEvent
import app.analytics3.FirebaseAnalyticsHelper
import app.components.analyticsThrottle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import repository.AlertsConfigRepository

internal class CustomAlertsViewModel(
    alertsConfigRepository: AlertsConfigRepository,
    firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    dispatcher: CoroutineDispatcher,
) : BaseAlertsViewModel(alertsConfigRepository, firebaseAnalyticsHelper, dispatcher) {
    private val customAlerts: MutableStateFlow<List<AlertUIModel>> =
        MutableStateFlow(ArrayList())
    val alertsFlow: StateFlow<CustomAlertConfigScreenState> =
        combine(
            customAlerts,
            loadingState,
            { alerts: List<AlertUIModel>, loading: Boolean ->
                CustomAlertConfigScreenState(
                    alerts = alerts,
                    isDirty = loading,
                    isSaveButtonEnabled =
                        alerts
                            .all {
                                it
                                    .hasValidQuota()
                            },
                )
            },
        ).stateIn(
            viewModelScope,
            analyticsThrottle,
            CustomAlertConfigScreenState.getDefault(),
        )

    init {
        viewModelScope.launch {
            // This runs again on every configState change, including the assignment in
            // saveCustomAlerts, so the UI list is replaced by the mapped config each time.
            configState.collectLatest { config ->
                customAlerts.value =
                    config
                        ?.customAlert
                        ?.alertConfigsList
                        ?.map { it.toAlertUiModel(AlertNotificationType.Custom) }
                        ?.toMutableList()
                        ?: ArrayList()
            }
        }
    }

    fun addCustomAlert() {
        loadingState.value = true
        val newAlerts = customAlerts.value.map { it.copy() } + AlertUIModel.getDefault()
        customAlerts.value = newAlerts
        logEvent(AnalyticsEvent.add_custom_alert)
    }

    fun removeCustomAlert(index: Int) {
        loadingState.value = true
        // An out-of-range index throws here, after loadingState has already been set to true.
        val newAlerts = customAlerts.value.toMutableList().apply { removeAt(index) }.map { it.copy() }
        customAlerts.value = newAlerts
        logEvent(AnalyticsEvent.remove_custom_alert)
    }

    fun saveCustomAlerts() {
        val config = configState.value
        val customAlertsBuilder = AlertConfigList.newBuilder()
        // Alerts whose quota is not a number are left out.
        customAlerts.value.forEach { alert ->
            alert
                .quota
                .toDoubleOrNull()
                ?.let { limitValue: Double ->
                    val alertBuilder =
                        AlertConfig
                            .newBuilder()
                            .setAlertValueType(alert.quotaUnits)
                            .setEnabled(true)
                    // For example, a quota of "1.5" is passed to scaleToBytes as 1.5 with the
                    // alert's units, while "" or "abc" yields null and is skipped. Every saved
                    // alert is enabled.
                    customAlertsBuilder.addAlertConfig(
                        alertBuilder.scaleToBytes(limitValue).build(),
                    )
                }
        }
        // The built list is merged into the current config's custom alert field rather than
        // assigned, and the result becomes configState before saveConfig persists it.
        configState.value =
            config
                .toBuilder()
                .mergeCustomAlert(customAlertsBuilder)
                .build()
        saveConfig()
    }

    fun updateAlertConfig(
        value: AlertConfig.AlertValueType,
        index: Int,
    ) {
        loadingState.value = true
        // Only the units of the alert at index change, and an invalid index makes get throw.
        val updatedAlert = customAlerts.value[index].withQuotaUnits(value)
        val newAlerts = customAlerts.value.toMutableList().apply { set(index, updatedAlert) }.map { it.copy() }
        customAlerts.value = newAlerts
    }

    fun updateAlertAmount(
        value: String,
        index: Int,
    ) {
        loadingState.value = true
        // The quota is stored as the raw string. It is checked only by hasValidQuota for the
        // button and parsed on save.
        val updatedAlert = customAlerts.value[index].withQuota(value)
        val newAlerts = customAlerts.value.toMutableList().apply { set(index, updatedAlert) }.map { it.copy() }
        customAlerts.value = newAlerts
    }
}
