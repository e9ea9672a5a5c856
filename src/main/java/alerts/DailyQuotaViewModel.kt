/*
 * Backs the daily data-quota alert screen. An init collector copies the stored daily alert from
 * configState into alertConfigState as editable quota text and units. The update methods edit only
 * that copy and set loadingState. uiState combines the copy, the loading flag and the observed
 * data plan config. saveDailyQuota writes the edited copy back into configState and then calls
 * saveConfig.
 */
package alerts

import kotlinx.coroutines.CoroutineDispatcher
import app.analytics3.AnalyticsEvent
import app.analytics3.FirebaseAnalyticsHelper
import app.components.analyticsThrottle
import alerts2.AlertConfig
import alerts2.AlertUIModel
import alerts2.formatAlertValueFor
import alerts2.scaleToBytes
import alerts2.AlertNotificationType
import alerts2.DailyQuotaConfigScreenState
import datausage.plan.usecase.ObserveDataPlanConfigUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import repository.AlertsConfigRepository

internal class DailyQuotaViewModel(
    alertsConfigRepository: AlertsConfigRepository,
    firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    dispatcher: CoroutineDispatcher,
    observeDataPlanConfigUseCase: ObserveDataPlanConfigUseCase,
) : BaseAlertsViewModel(alertsConfigRepository, firebaseAnalyticsHelper, dispatcher) {

    /**
     * Editable copy of the daily alert. Each emission of configState replaces it wholesale, so any
     * unsaved edits are lost.
     */
    private val alertConfigState: MutableStateFlow<AlertUIModel> =
        MutableStateFlow(AlertUIModel.getDefault())

    /**
     * The result of hasValidQuota is recomputed on every emission; stateIn shares the result with
     * analyticsThrottle as its policy, starting from DEFAULT.
     */
    val uiState: StateFlow<DailyQuotaConfigScreenState> = combine(
        alertConfigState,
        loadingState,
        observeDataPlanConfigUseCase.observe(),
    ) { alertUiModel, isLoading, dataPlanConfig ->
        DailyQuotaConfigScreenState(
            isLoading,
            alertUiModel,
            alertUiModel.hasValidQuota(),
            dataPlanConfig
        )
    }.stateIn(viewModelScope, analyticsThrottle, DailyQuotaConfigScreenState.DEFAULT)

    init {
        viewModelScope.launch {
            // collectLatest drops handling of an older config once a newer one arrives.
            configState.collectLatest {
                val currentAlertSettings = it.dailyAlert
                alertConfigState.value = AlertUIModel(
                    quota = currentAlertSettings.formatAlertValueFor(),
                    quotaUnits = currentAlertSettings.alertValueType,
                    alertNotificationType = AlertNotificationType.Daily,
                    isEnabled = currentAlertSettings.isEnabled
                )
            }
        }
    }

    fun saveDailyQuota() {
        logEvent(AnalyticsEvent.save_daily_quota_button_click)
        // An empty or unparsable quota is stored as -1.0 and disables the alert
        val quotaValue = (alertConfigState.value.quota.toDoubleOrNull() ?: -1.0)
        val currentSettings = configState.value
        // The units are set on the builder before scaleToBytes is called, so the scaling sees the
        // newly chosen units.
        val dailySettings = currentSettings.dailyAlert.toBuilder()
            .setAlertValueType(alertConfigState.value.quotaUnits)
        val convertedValue =
            dailySettings.scaleToBytes(quotaValue)
                .setEnabled(quotaValue != -1.0)
                .build()
        configState.value =
            currentSettings.toBuilder().setDailyAlert(convertedValue).build()
        saveConfig()
    }

    fun updateAlertValueType(value: AlertConfig.AlertValueType) {
        // Both update methods set loading to true, and neither resets it.
        loadingState.value = true
        alertConfigState.value = alertConfigState.value.withQuotaUnits(value)
    }

    fun updateAlertValue(value: String) {
        loadingState.value = true
        alertConfigState.value = alertConfigState.value.withQuota(value)
    }
}
