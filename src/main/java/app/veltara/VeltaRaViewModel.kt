/*
 * Keeps data-warning settings in a StateFlow seeded from the repository, merges them with the
 * data-plan config into screen state, and writes each change back. The toggle service's enabled
 * flag is exposed as a separate flow. Updates change the local flow first and then save
 * asynchronously in viewModelScope.
 */
package app.veltara

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.analytics3.AnalyticsEvent
import app.analytics3.FirebaseAnalyticsHelper
import app.datausage.DataWarningRepository
import app.datausage.VeltaRaInfo
import app.datausage.DataWarningToggleRepository
import datausage.plan.usecase.ObserveDataPlanConfigUseCase
import app.interception.Analytics
import app.main.AppAnalyticsViewModel
import com.dalvivik.android.datacounter.feature.veltara.domain.analytics.VeltaRaEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Suppress("LongParameterList")
internal class VeltaRaViewModel(
    application: Application,
    firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    private val repository: DataWarningRepository,
    private val analytics: Analytics,
    serviceStateRepository: DataWarningToggleRepository,
    observeDataPlanConfigUseCase: ObserveDataPlanConfigUseCase,
) : AppAnalyticsViewModel(application, firebaseAnalyticsHelper) {
    /**
     * This holds a default VeltaRaInfo until the repository emits.
     */
    private val settingsState: MutableStateFlow<VeltaRaInfo> =
        MutableStateFlow(
            VeltaRaInfo(),
        )

    internal val serviceState: Flow<Boolean> = serviceStateRepository.observeEnabled()

    /**
     * combine emits only after both flows have produced a value, then again whenever either one
     * changes.
     */
    internal val screenState: Flow<DataWarningConfigureScreenState> =
        combine(
            settingsState,
            observeDataPlanConfigUseCase.observe(),
        ) { settings, dataPlan ->
            DataWarningConfigureScreenState(
                warningsInfo = settings,
                dataPlanConfig = dataPlan,
            )
        }

    init {
        viewModelScope.launch {
            repository.observeVeltaRaInfo().collect {
                // A null from the repository resets the settings to defaults.
                settingsState.value = it ?: VeltaRaInfo()
            }
        }
    }

    /**
     * The value is read inside the coroutine, so it saves whatever the flow holds when the
     * coroutine runs.
     */
    private fun saveSettings() {
        viewModelScope.launch {
            repository.saveVeltaRaInfo(settingsState.value)
        }
    }

    internal fun updateThreshold(threshold: Int) {
        // This logs on every call, even when the threshold is unchanged.
        logEvent(AnalyticsEvent.set_data_warning)
        settingsState.update {
            it.copy(threshold = threshold)
        }
        saveSettings()
    }

    internal fun updateEnabled(
        enabledIt: Boolean,
        entryPoint: VeltaRaEvent.EntryPoint,
    ) {
        // The prior value is captured so the enabled event fires only on an off-to-on change; true
        // to true logs nothing.
        val isEnabledBefore = settingsState.value.isEnabled

        settingsState.update {
            it.copy(isEnabled = enabledIt)
        }
        saveSettings()

        if (enabledIt && !isEnabledBefore) {
            analytics.log(VeltaRaEvent.EnabledEvent(entryPoint = entryPoint))
        }
    }
}
