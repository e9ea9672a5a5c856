/*
 * Holds the setup checklist state and keeps it in step with the plan, data-warning, alert and
 * widget sources. The init block merges those four flows and copies their latest values into the
 * state, deriving the widget flag and the alert models shown in the list. Permission flags are not
 * set here. Toggling data warnings writes through the repository, and the new value comes back
 * through the observed flow instead of being written into state directly.
 */
package app.onboarding.setuplist

import alerts2.AlertConfig
import alerts2.AlertNotificationType
import alerts2.AlertSettings
import alerts2.AlertUIModel
import alerts2.toAlertUiModel
import repository.AlertsConfigRepository
import alerts2.SettingsProtoFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datausage.DataWarningRepository
import app.datausage.VeltaRaInfo
import datausage.plan.usecase.ObserveDataPlanConfigUseCase
import app.widget.repository.WidgetsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SetupViewModel(
    private val observeDataPlanConfigUseCase: ObserveDataPlanConfigUseCase,
    private val dataWarningRepository: DataWarningRepository,
    private val alertsConfigRepository: AlertsConfigRepository,
    private val widgetsRepository: WidgetsRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(SetupListState())
    val state = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // The block runs once all four flows have emitted and then again on every later
            // emission. update applies the copy against the latest state.
            combine(
                observeDataPlanConfigUseCase.observe(),
                dataWarningRepository.observeVeltaRaInfo(),
                alertsConfigRepository.alertsConfig,
                widgetsRepository.ids()
            ) { dataPlan, veltaRaInfo, alertsConfig, widgets ->
                _state.update {
                    val alertUIModels = buildAlertUIModels(alertsConfig)
                    // Any registered widget id marks the widget step done, and an empty list
                    // clears it.
                    val homescreenWidgetGranted = widgets.isNotEmpty()
                    it.copy(
                        homeScreenWidgetGranted = homescreenWidgetGranted,
                        dataPlan = dataPlan,
                        veltaRaInfo = veltaRaInfo,
                        alertsConfig = alertsConfig,
                        alertUIModels = alertUIModels
                    )
                }
            }.launchIn(scope = viewModelScope)
        }
    }

    fun updateVeltaRaEnabled(enabled: Boolean) {
        viewModelScope.launch {
            // If no info has loaded yet, a new VeltaRaInfo with only isEnabled set is written.
            val veltaRaInfo =
                _state.value.veltaRaInfo?.copy(isEnabled = enabled) ?: VeltaRaInfo(isEnabled = enabled)
            dataWarningRepository.update(veltaRaInfo)
        }
    }

    private fun buildAlertUIModels(alertSettings: AlertSettings?): List<AlertUIModel> {
        // With null settings the factory's default proto is used, so a list is still built before
        // any alerts are configured.
        val alertSettingsProto = alertSettings ?: SettingsProtoFactory.buildProto()
        val resultAlertUsageLimitModels: MutableList<AlertUIModel> = mutableListOf()

        val planLimitSettings = alertSettingsProto.planLimit
        // An enabled plan alert is always shown as a 100 percent quota.
        if (planLimitSettings.enabled) {
            val planLimitAlertModel = AlertUIModel(
                quota = "100",
                quotaUnits = AlertConfig.AlertValueType.PERCENT,
                alertNotificationType = AlertNotificationType.Plan,
                isEnabled = true
            )
            resultAlertUsageLimitModels.add(planLimitAlertModel)
        }

        val dailyAlertSettings = alertSettingsProto.dailyAlert
        // A value of zero or below means no daily alert.
        if (dailyAlertSettings.value > 0) {
            val dailyAlertLimitModel =
                dailyAlertSettings.toAlertUiModel(AlertNotificationType.Daily)
            resultAlertUsageLimitModels.add(dailyAlertLimitModel)
        }

        // Custom alerts with a value of zero or below are skipped in the same way as the daily
        // alert.
        val customAlertListAlertLimitModels = alertSettingsProto.customAlert
            .alertConfigsList.filterIsInstance<AlertConfig>().filter { alertConfig ->
                alertConfig.value > 0
            }

        val customAlertLimitModels = customAlertListAlertLimitModels.map { alertConfigProto ->
            alertConfigProto.toAlertUiModel(AlertNotificationType.Custom)
        }
        resultAlertUsageLimitModels.addAll(customAlertLimitModels)
        // The order is plan, then daily, then custom alerts in their stored order.
        return resultAlertUsageLimitModels.toList()
    }
}
