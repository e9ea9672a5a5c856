/*
 * Lets the user edit the daily quota alert. The init block copies `dailyAlert` from the inherited
 * `configFlow` into `itemState`. The value-type and quota setters change that item and set
 * `loadingFlow`. `screenState` joins both into one UI state. `onSaveClicked` builds a new daily
 * rule from the edited item, writes it back into `configFlow` and calls `finish()`.
 */
package com.dalvivik.android.datacounter.feature.alerts.viewmodel

import alertmodel.AlertItem
import alertmodel.AlertItemMapper
import alertmodel.AlertRule
import alertmodel.AlertRuleFactory
import alertmodel.AlertScreenState
import alertmodel.AlertType
import alertsrepository.AlertsConfigRepository
import androidx.lifecycle.viewModelScope
import com.dalvivik.android.datacounter.utils.analytics.AnalyticsEvent
import com.dalvivik.android.datacounter.utils.analytics.FirebaseAnalyticsHelper
import flowutils.defaultSharingStarted
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DailyQuotaAlertConfigViewModel(
    alertsConfigRepository: AlertsConfigRepository,
    firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    dispatcher: CoroutineDispatcher
) : BaseConfigViewModel(alertsConfigRepository, firebaseAnalyticsHelper, dispatcher) {

    private val itemState =
        MutableStateFlow(AlertItem.empty())

    /**
     * The screen state is rebuilt whenever either the item or the loading flag changes, with
     * validity taken from `item.isValid()`; subscribers see `AlertScreenState.initial()` until the
     * first combined value arrives.
     */
    val screenState: StateFlow<AlertScreenState> = combine(itemState, loadingFlow) { item, loading ->
        AlertScreenState(loading, item, item.isValid())
    }.stateIn(viewModelScope, defaultSharingStarted(), AlertScreenState.initial())

    init {
        viewModelScope.launch {
            // Each new config replaces `itemState` completely, so a config emitted mid-edit
            // overwrites unsaved quota or unit changes.
            configFlow.collectLatest { config ->
                config.dailyAlert.let {
                    itemState.value = AlertItem(
                        AlertItemMapper.name(it),
                        it.alertValueType,
                        AlertType.Daily,
                        it.isEnabled
                    )
                }
            }
        }
    }

    fun onSaveClicked() {
        logEvent(AnalyticsEvent.save_daily_quota_button_click)
        // -1.0 stands for a missing quota and leaves the alert disabled
        val quota = itemState.value.quota.toDoubleOrNull() ?: -1.0
        val config = configFlow.value
        // The builder starts from the stored daily alert, so fields not edited here are carried
        // over, and only the units and quota change.
        val dailyAlert = AlertRuleFactory.create(
            config.dailyAlert
                .toBuilder()
                .withQuotaUnits(itemState.value.quotaUnits), quota
        )
            .withEnabled(quota != -1.0)
            .build()

        val configWitDailyAlert = config
            .toBuilder()
            .withDailyAlert(dailyAlert)
            .build()
        // Writing the new config also re-triggers the init collector, which maps the saved rule
        // back into `itemState`.
        configFlow.value = configWitDailyAlert
        finish()
    }

    fun onValueTypeSelected(value: AlertRule.AlertRuleValue) {
        loadingFlow.value = true
        itemState.value = itemState.value.withValueType(value)
    }

    fun onQuotaChanged(value: String) {
        loadingFlow.value = true
        itemState.value = itemState.value.withQuota(value)
    }
}
