/*
 * Builds the data plan alert screen state from the stored alert settings and the observed data
 * plan config, and lets the user switch the plan limit alert on or off. The state flow combines
 * both sources. It starts from the repository's current settings with no plan, so hasDataPlan
 * stays false until the plan source emits. toggleAlerts works on configState from the base class
 * and persists through saveConfig.
 */
package alerts

import alerts2.AlertConfigScreenState
import alerts2.AlertNotificationType
import alerts2.AlertSettings
import alerts2.SettingsProtoFactory
import alerts2.toAlertUiModel
import androidx.lifecycle.viewModelScope
import app.analytics3.FirebaseAnalyticsHelper
import app.components.analyticsThrottle
import app.plan.DataPlanConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import repository.AlertsConfigRepository
import datausage.plan.usecase.ObserveDataPlanConfigUseCase

internal class DataPlanAlertsViewModel(
    firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    alertsConfigRepository: AlertsConfigRepository,
    dispatcher: CoroutineDispatcher,
    observeDataPlanConfigUseCase: ObserveDataPlanConfigUseCase,
) : BaseAlertsViewModel(alertsConfigRepository, firebaseAnalyticsHelper, dispatcher) {
    val state: StateFlow<AlertConfigScreenState> =
        combine(
            alertsConfigRepository.alertsConfig,
            observeDataPlanConfigUseCase.observe(),
            ::createState,
        ).stateIn(
            viewModelScope,
            analyticsThrottle,
            createState(
                alertsConfigRepository.alertsConfig.value,
                null,
            ),
        )

    private fun createState(
        alertConfig: AlertSettings?,
        dataPlanConfig: DataPlanConfig?,
    ): AlertConfigScreenState {
        // Null settings fall back to the factory defaults, so every field below reads from a
        // non-null message.
        val settings = alertConfig ?: SettingsProtoFactory.buildProto()
        return AlertConfigScreenState(
            isPro = false,
            hasDataPlan = dataPlanConfig != null,
            planAlertEnabled = settings.planLimit.enabled,
            customAlerts = settings
                .customAlert
                .alertConfigsList
                .map { it.toAlertUiModel(AlertNotificationType.Custom) },
            dailyAlert = settings.dailyAlert.toAlertUiModel(AlertNotificationType.Daily),
            dataPlanConfig = dataPlanConfig,
        )
    }

    fun toggleAlerts() {
        val config = configState.value
        // Flips the plan limit's enabled flag on a copy built from the current config, so true
        // becomes false, and the new plan limit is swapped into configState before saving.
        val notificationsUmts =
            config
                .planLimit
                .toBuilder()
                .setEnabled(!config.planLimit.enabled)
                .build()
        configState.value = config.toBuilder().setPlanLimit(notificationsUmts).build()
        saveConfig()
    }
}
