/*
 * Keeps an alert settings message in a shared state flow for subclasses. On creation it follows
 * the repository's stored config. Subclasses edit configState and then call saveConfig to persist
 * it. loadingState is a flag that subclasses raise when they edit, and a finished save clears it.
 */
package alerts

import alerts2.AlertSettings
import alerts2.SettingsProtoFactory
import androidx.lifecycle.viewModelScope
import app.analytics3.FirebaseAnalyticsHelper
import app.main.BaseAnalyticsViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import repository.AlertsConfigRepository

internal abstract class BaseAlertsViewModel(
    private val alertsConfigRepository: AlertsConfigRepository,
    firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    dispatcher: CoroutineDispatcher,
) : BaseAnalyticsViewModel(firebaseAnalyticsHelper) {
    private val defaultConfig: AlertSettings =
        SettingsProtoFactory.buildProto()
    protected val configState: MutableStateFlow<AlertSettings> =
        MutableStateFlow(defaultConfig)
    protected val loadingState = MutableStateFlow(false)

    init {
        viewModelScope.launch(dispatcher) {
            loadConfig()
        }
    }

    private suspend fun loadConfig() {
        // collectLatest keeps running for the view model's lifetime, so each repository emission
        // replaces configState, and a null emission falls back to the defaults.
        alertsConfigRepository.alertsConfig.collectLatest { config ->
            configState.value = config ?: defaultConfig
        }
    }

    protected fun saveConfig() {
        viewModelScope.launch {
            alertsConfigRepository.saveConfig(configState.value)
            // The flag is cleared only after the save call returns.
            loadingState.value = false
        }
    }
}
