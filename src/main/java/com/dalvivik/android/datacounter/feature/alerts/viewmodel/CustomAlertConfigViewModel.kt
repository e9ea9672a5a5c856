package com.dalvivik.android.datacounter.feature.alerts.viewmodel

import alertmodel.AlertItem
import alertmodel.AlertItemMapper
import alertmodel.AlertRule
import alertmodel.AlertRuleFactory
import alertmodel.AlertType
import alertmodel.AlertsUiState
import alertmodel.CustomAlertList
import alertrepository.AlertsConfigRepository
import androidx.lifecycle.viewModelScope
import com.dalvivik.android.datacounter.utils.analytics.AnalyticsEvent
import com.dalvivik.android.datacounter.utils.analytics.FirebaseAnalyticsHelper
import flowsharing.defaultSharingStarted
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CustomAlertConfigViewModel(
    alertsConfigRepository: AlertsConfigRepository,
    firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    dispatcher: CoroutineDispatcher,
) : BaseConfigViewModel(alertsConfigRepository, firebaseAnalyticsHelper, dispatcher) {

    /**
     * Working copy of the custom alerts being edited. It reaches the stored config only through
     * saveAlerts().
     */
    private val alertConfigs = MutableStateFlow<List<AlertItem>>(mutableListOf())

    /**
     * isValid uses all(), so an empty list counts as valid.
     */
    val screenState: StateFlow<AlertsUiState> =
        combine(
            alertConfigs,
            isPro,
        ) { alerts, isProEnabled ->
            AlertsUiState(
                customAlerts = alerts,
                isPro = isProEnabled,
                isValid = alerts.all { it.isValid },
            )
        }.stateIn(
            scope = viewModelScope,
            started = defaultSharingStarted(),
            initialValue = AlertsUiState.default(),
        )

    init {
        viewModelScope.launch {
            // Every stored config change replaces the working list and discards unsaved edits. A
            // null config or missing list yields an empty list.
            alertConfigState.collectLatest { alertConfig ->
                val items = alertConfig
                    ?.customAlert
                    ?.alertConfigsList
                    ?.map { AlertItemMapper.map(it, AlertType.Custom) }
                    ?.toMutableList()
                    ?: mutableListOf()

                alertConfigs.value = items
            }
        }
    }

    fun addAlert() {
        isPro.value = true

        val newAlertList = alertConfigs.value.map { it.copy() } + AlertItem.default()

        alertConfigs.value = newAlertList

        logEvent(AnalyticsEvent.add_custom_alert)
    }

    fun removeAlert(index: Int) {
        isPro.value = true

        // removeAt throws IndexOutOfBoundsException when index is outside 0 until size.
        val newAlertList = alertConfigs.value.toMutableList().apply {
            removeAt(index)
        }.map { it.copy() }

        alertConfigs.value = newAlertList

        logEvent(AnalyticsEvent.remove_custom_alert)
    }

    fun saveAlerts() {
        val alertConfig = alertConfigState.value

        val alertsListBuilder = CustomAlertList.newBuilder()

        alertConfigs.value.forEach {
            // Values that don't parse as a Double, such as "" or "abc", are left out of the saved
            // list. "12.5" is saved as 12.5. Every saved rule is enabled.
            val parsedAlert = it.value.toDoubleOrNull() ?: return@forEach

            val alertBuilder = AlertRule.newBuilder()
                .setType(it.type)
                .setEnabled(true)

            alertsListBuilder.addAlertConfigs(
                AlertRuleFactory.withValue(
                    alertRuleBuilder = alertBuilder,
                    value = parsedAlert,
                ).build(),
            )
        }

        // Replaces the whole custom alert list and keeps the other config fields.
        alertConfigState.value =
            alertConfig.toBuilder()
                .setCustomAlert(alertsListBuilder).build()

        saveConfig()
    }

    fun updateAlertValue(value: AlertRule.AlertRuleValue, index: Int) {
        isPro.value = true

        val updatedAlert = alertConfigs.value[index].withRuleValue(value)

        // Assigns a new list instead of mutating the current one, because MutableStateFlow emits
        // only when the new value is not equal to the old.
        val newAlertList = alertConfigs.value.toMutableList().apply {
            this[index] = updatedAlert
        }.map { it.copy() }

        alertConfigs.value = newAlertList
    }

    fun updateAlertLabel(value: String, index: Int) {
        isPro.value = true

        val updatedAlert = alertConfigs.value[index].withLabel(value)

        val newAlertList = alertConfigs.value.toMutableList().apply {
            this[index] = updatedAlert
        }.map { it.copy() }

        alertConfigs.value = newAlertList
    }
}
