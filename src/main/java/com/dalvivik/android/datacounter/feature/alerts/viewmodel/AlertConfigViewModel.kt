package com.dalvivik.android.datacounter.feature.alerts.viewmodel

import alertmodel.AlertConfig
import alertmodel.AlertConfigScreenState
import alertmodel.AlertItem
import alertmodel.AlertItemMapper
import alertmodel.AlertType
import alertrepository.AlertsConfigRepository
import androidx.lifecycle.viewModelScope
import billing.BillingRepository
import com.dalvivik.android.datacounter.utils.analytics.FirebaseAnalyticsHelper
import dataplan.DataPlanSettings
import dataplanrepository.DataPlanRepository
import flowsharing.defaultSharingStarted
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class AlertConfigViewModel(
    firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    billingRepository: BillingRepository,
    alertsConfigRepository: AlertsConfigRepository,
    dispatcher: CoroutineDispatcher,
    dataPlanRepository: DataPlanRepository,
) : BaseConfigViewModel(alertsConfigRepository, firebaseAnalyticsHelper, dispatcher) {

    /**
     * The initial value comes from the repositories' current values, so collectors see real
     * settings at once instead of a placeholder until combine first emits.
     */
    val alertConfigScreenState: StateFlow<AlertConfigScreenState> =
        combine(
            billingRepository.isPro(),
            alertsConfigRepository.alertConfig(),
            dataPlanRepository.dataPlanSettings(),
            ::buildScreenState,
        ).stateIn(
            scope = viewModelScope,
            started = defaultSharingStarted(),
            initialValue = buildScreenState(
                isPro = billingRepository.isPro().value,
                alertConfig = alertsConfigRepository.alertConfig().value,
                dataPlanSettings = dataPlanRepository.dataPlanSettings().value,
            ),
        )

    private fun buildScreenState(
        isPro: Boolean,
        alertConfig: AlertConfig?,
        dataPlanSettings: DataPlanSettings?,
    ): AlertConfigScreenState {
        // A plan counts only when settings exist and the limit is non-negative: a dataLimit of 0
        // gives true, -1 gives false.
        val hasDataPlan = dataPlanSettings != null && dataPlanSettings.dataLimit >= 0

        // With no stored config, alerts show as disabled, with no custom alerts and a default
        // daily item.
        return if (alertConfig == null) {
            AlertConfigScreenState(
                isPro = isPro,
                hasDataPlan = hasDataPlan,
                enabled = false,
                customAlerts = emptyList(),
                dailyAlert = AlertItem.default(),
            )
        } else {
            AlertConfigScreenState(
                isPro = isPro,
                hasDataPlan = hasDataPlan,
                enabled = alertConfig.options.enabled,
                customAlerts = alertConfig.customAlert.alertConfigsList.map {
                    AlertItemMapper.map(it, AlertType.Custom)
                },
                dailyAlert = AlertItemMapper.map(
                    rule = alertConfig.dailyAlert,
                    type = AlertType.Daily,
                ),
            )
        }
    }

    /**
     * Inverts only options.enabled, keeps every other field of the current config, then persists
     * the result.
     */
    fun toggleAlertsEnabled() {
        val value = alertConfigState.value

        alertConfigState.value =
            value.toBuilder()
                .setOptions(
                    value.options.toBuilder()
                        .setEnabled(!value.options.enabled)
                        .build(),
                )
                .build()

        saveConfig()
    }
}
