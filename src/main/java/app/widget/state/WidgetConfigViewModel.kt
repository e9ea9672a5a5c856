/*
 * Holds the widget configuration screen's state in one StateFlow of WidgetConfigViewState and
 * changes it through copy-and-update calls, each of which bumps version. A config is loaded from
 * or created in WidgetRepository, edited through setConfig or transformConfig, previewed by
 * refreshUsage, and persisted by saveConfig or updateWidgetData. saveConfig and updateWidgetData
 * also ask WidgetUpdateService to redraw the widget. Background work runs in viewModelScope on
 * Dispatchers.IO. configLiveData and dataUpdatedEvent let observers follow config changes and
 * finished widget updates.
 */
package app.widget.state

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.interception.Analytics
import app.netusage.WidgetRepository
import app.widget.datausage.WidgetDataUseCase
import com.bravodor.feature.datausage.domain.model.TotalDataUsage
import com.dalvivik.android.datacounter.config.WidgetConfig
import app.widget.events.WidgetEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import settings.AppSettings
import app.widget.service.WidgetUpdateService
import widget.WidgetLinesBuilder
import widget3.WidgetId
import app.widget.repository.WidgetsRepository

class WidgetConfigViewModel(
    private val dataCounterRepository: WidgetRepository,
    private val widgetsRepository: WidgetsRepository,
    private val getWidgetDataUsageUseCase: WidgetDataUseCase,
    private val analytics: Analytics,
    private val context: Context,
    private val updater: WidgetUpdateService,
) : ViewModel() {
    /**
     * Every writer goes through update, so concurrent IO coroutines apply their copies atomically
     * instead of overwriting each other's changes.
     */
    private val _viewStateFlow = MutableStateFlow(WidgetConfigViewState())
    val viewStateFlow = _viewStateFlow.asStateFlow()

    /**
     * Has no replay or buffer, so a WidgetId emitted while nothing collects is dropped.
     */
    val dataUpdatedEvent = MutableSharedFlow<WidgetId>()

    /**
     * Only non-null configs reach observers, and collection starts when the LiveData becomes
     * active.
     */
    var configLiveData: LiveData<WidgetConfig> = ConfigStateFlow(viewStateFlow).asLiveData()
        private set

    suspend fun loadWidgetConfig(widgetId: Int): WidgetConfig {
        val widget = dataCounterRepository.loadWidget(widgetId)
        if (widget != null) {
            _viewStateFlow.update { s -> s.copy(widgetConfig = widget, version = s.version + 1) }
            return widget
        } else {
            // With no stored widget, a default config is built from app settings for this id,
            // published, then saved so later loads take the stored branch.
            val widgetConfig =
                AppSettings.getInstance(context)
                    .simConfig
                    .setLayoutId(widgetId)
                    .build()
            _viewStateFlow.update { s -> s.copy(widgetConfig = widgetConfig, version = s.version + 1) }

            dataCounterRepository.saveWidget(widgetConfig)
            return widgetConfig
        }
    }

    suspend fun findUnconfiguredWidgetIds(): IntArray {
        val existingWidgetIds = dataCounterRepository.getAllWidgetIds()
        // Takes the ids known to widgetsRepository minus the ids already stored; for example, [3,
        // 5, 7] with stored [5] gives [3, 7].
        var unconfiguredWidgetIds = widgetsRepository.get().map { widget -> widget.value }
        if (existingWidgetIds.isNotEmpty()) {
            unconfiguredWidgetIds =
                unconfiguredWidgetIds.minus(
                    existingWidgetIds.toSet(),
                )
        }
        return unconfiguredWidgetIds.toIntArray()
    }

    fun launchLoadWidget(widgetId: Int) {
        viewModelScope.launch(Dispatchers.IO) { loadWidgetConfig(widgetId) }
    }

    fun setConfig(config: WidgetConfig) {
        _viewStateFlow.update { s -> s.copy(widgetConfig = config, version = s.version + 1) }
    }

    suspend fun loadUsage(config: WidgetConfig): TotalDataUsage = getWidgetDataUsageUseCase.fetchWidgetData(config)

    fun refreshUsage() {
        viewModelScope.launch(Dispatchers.IO) {
            // Without a config nothing is fetched, and the state stays as it is.
            val config = _viewStateFlow.value.widgetConfig ?: return@launch
            val total = getWidgetDataUsageUseCase.fetchWidgetData(config)
            val lines = WidgetLinesBuilder().buildLines(config, total)
            _viewStateFlow.update { s ->
                s.copy(
                    previewLines = lines,
                    usage = total,
                    version = s.version + 1,
                )
            }
        }
    }

    fun updateWidgetData() {
        viewModelScope.launch(Dispatchers.IO) {
            val config = viewStateFlow.value.widgetConfig ?: return@launch
            // A config with widgetId 0 is not saved, redrawn or announced.
            if (config.widgetId != 0) {
                dataCounterRepository.saveWidget(config)

                updater.updateWidget(config.widgetId)

                // This is emitted only after saveWidget and updateWidget have returned.
                dataUpdatedEvent.emit(WidgetId(config.widgetId))
            }
        }
    }

    fun saveConfig(config: WidgetConfig?) {
        viewModelScope.launch(Dispatchers.IO) {
            config?.let { dataCounterRepository.saveWidget(it) }
            // This runs even for null, which clears widgetConfig, and configLiveData then emits
            // nothing.
            _viewStateFlow.update { s -> s.copy(widgetConfig = config, version = s.version + 1L) }
            // A child coroutine, so the redraw runs alongside the analytics call instead of before
            // it.
            launch {
                if (config != null) {
                    updater.updateWidget(config.widgetId)
                }
            }
            if (config != null) {
                analytics.logEvent(WidgetEvent.ConfigSaved(config))
            }
        }
    }

    fun transformConfig(transform: WidgetConfig.() -> Unit) {
        _viewStateFlow.update { state ->
            state.widgetConfig?.apply(transform)
            state.copy(version = state.version + 1L)
        }
    }

    // Emits the widget config of each view state, skipping states that have none.
    private class ConfigStateFlow(
        private val stateFlow: StateFlow<WidgetConfigViewState>,
    ) : Flow<WidgetConfig> {
        override suspend fun collect(collector: FlowCollector<WidgetConfig>) {
            stateFlow.collect(
                ConfigFilterCollector(collector),
            )
        }

        private class ConfigFilterCollector(
            private val collector: FlowCollector<WidgetConfig>,
        ) : FlowCollector<WidgetConfigViewState> {
            override suspend fun emit(value: WidgetConfigViewState) {
                value.widgetConfig?.let { collector.emit(it) }
            }
        }
    }
}
