/*
 * Keeps the widget configuration screen's state in one state flow, starting from the widget id in
 * saved state, or -1 when there is none. Each repository id list sets the widget list and keeps or
 * replaces the selection. Each new selection other than -1 starts a job that streams data usage
 * progress and breakdown for that widget into the state. Toggling the network type changes only
 * the mode field.
 */
package app.widget.config

import app.widget.repository.WidgetsRepository
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.widget.config.WidgetLandingState.LandingMode
import app.widget.datausage.DataUsageBreakdownFlowFactory
import app.widget.datausage.DataUsageFlowFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger

class WidgetConfigViewModel(
    savedStateHandle: SavedStateHandle,
    private val observeWidgetDataPlanProgressUseCase: DataUsageFlowFactory,
    private val widgetsRepository: WidgetsRepository,
    private val observeWidgetPlanDataUsageBreakdownUseCase: DataUsageBreakdownFlowFactory,
) : ViewModel() {

    /**
     * -1 means no widget is selected, and the usage loaders never start for it.
     */
    private val stateFlow = MutableStateFlow(
        value = WidgetLandingState(
            selectedWidgetId = savedStateHandle.get<Int>("widgetId") ?: -1
        )
    )
    val uiState: StateFlow<WidgetLandingState> = stateFlow.asStateFlow()

    private var collectJob: Job? = null

    init {
        observePlanList()
        // Repeated ids are dropped, so updates to other fields, such as mode or usage data, do not
        // restart loading.
        uiState
            .map { it.selectedWidgetId }
            .filter { it != -1 }
            .distinctUntilChanged()
            .onEach { widgetId ->
                collectJob?.cancel()
                // Both loaders run as children of one job, so cancelling it on the next selection
                // stops both before the new widget's flows write to the state.
                collectJob = viewModelScope.launch {
                    launch { loadProgress(widgetId) }
                    launch { loadBreakdown(widgetId) }
                }
            }
            .launchIn(scope = viewModelScope)
    }

    private suspend fun loadBreakdown(widgetId: Int) {
        // A failing flow is logged and then ends, so the last breakdown received stays in the
        // state.
        observeWidgetPlanDataUsageBreakdownUseCase.breakdownFlow(widgetId)
            .catch { Logger.error(it) }
            .collect { breakdown ->
                stateFlow.update { state -> state.copy(dataUsageBreakdown = breakdown) }
            }
    }

    private suspend fun loadProgress(widgetId: Int) {
        observeWidgetDataPlanProgressUseCase.usageFlow(widgetId)
            .catch { Logger.error(it) }
            .collect { progress ->
                stateFlow.update { state -> state.copy(widgetDataPlanProgress = progress) }
            }
    }

    private fun observePlanList() {
        viewModelScope.launch {
            widgetsRepository.ids().collect {
                var selectedWidgetId = stateFlow.value.selectedWidgetId
                // With selection 5 and new ids [7, 9], 5 is gone and 7 is chosen; an empty list
                // gives -1.
                if (selectedWidgetId == -1 || it.none { it.value == selectedWidgetId }) {
                    selectedWidgetId = it.firstOrNull()?.value ?: -1
                }

                // The index is looked up in the newly emitted list; a widget not found
                // there (0) becomes 1.
                val mPlanId = it.indexOfFirst { it.value == selectedWidgetId }.plus(1)
                val planId = mPlanId.coerceAtLeast(1)
                // Ids [7, 9] with 9 selected give identifier 2.
                stateFlow.update { state ->
                    state.copy(
                        widgetIds = it.map { it.value },
                        selectedWidgetId = selectedWidgetId,
                        selectedWidgetIdentifier = planId
                    )
                }
            }
        }
    }

    // 1-based position of the widget in the current list, 0 when it is not there
    private fun findPlanIndex(widgetId: Int): Int {
        return stateFlow.value.widgetIds.indexOf(widgetId).plus(1)
    }

    /**
     * Changing selectedWidgetId makes the init pipeline reload usage data for the new widget.
     */
    fun selectWidget(widgetId: Int) {
        val planIndex = findPlanIndex(widgetId)
        stateFlow.update {
            it.copy(selectedWidgetId = widgetId, selectedWidgetIdentifier = planIndex)
        }
    }


    fun toggleNetworkType() {
        stateFlow.update {
            // The selection stays the same, so no usage data is reloaded.
            val mode = when (it.mode) {
                LandingMode.Mobile -> LandingMode.Wifi
                LandingMode.Wifi -> LandingMode.Mobile
            }
            it.copy(mode = mode)
        }
    }
}
