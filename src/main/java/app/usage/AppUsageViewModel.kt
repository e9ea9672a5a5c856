/*
 * Builds the app usage screen state from three inputs: usage rows for a time range read once from
 * saved state, the stored filter state, and a search query. Each new row list is cached in
 * usageList. filterByQuery then copies a name-matched subset into the state, both right after each
 * list arrives and 300 ms after the query settles. Filter changes are written to the repository
 * and mirrored into state, and the repository's stream updates state as well.
 */
package app.usage

import app.datausage.filter.FilterState
import app.datausage.filter.FilteredAppDataUsage
import calendar.time.TimeRange
import datausage.usecase.ObserveUsageSummary
import datausage.usecase.TogglePinnedUidUseCase
import app.datausage.filter.data.FilterStateRepository
import logging.Logger
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(FlowPreview::class)
class AppUsageViewModel(
    savedStateHandle: SavedStateHandle,
    private val observeAppDataUsageUseCase: ObserveUsageSummary,
    private val togglePinnedUidUseCase: TogglePinnedUidUseCase,
    private val filterStateRepository: FilterStateRepository,
) : ViewModel() {

    private val filterStateFlow = MutableStateFlow(AppUsageViewState())
    val uiState: StateFlow<AppUsageViewState> = filterStateFlow.asStateFlow()
    /**
     * Holds the full list from the last emission, while usage in state holds only the filtered
     * subset. This lets a query change refilter without fetching again.
     */
    private var usageList: List<FilteredAppDataUsage> = emptyList()
    private val timeRange: TimeRange
    /**
     * Lets observeUsage cancel the previous collection so only one stream feeds usageList.
     */
    private var refreshJob: Job? = null

    init {
        // Missing keys default to 0, so a range of 0 to 0 is used when neither time was passed.
        val fromTime = savedStateHandle.get<Long>("fromTime") ?: 0L
        val toTime = savedStateHandle.get<Long>("toTime") ?: 0L
        timeRange = TimeRange(start = fromTime, end = toTime)
        observeUsage()

        viewModelScope.launch {
            filterStateRepository.observeFilterState().collect {
                Logger.info("Observed new filter state: $it")
                filterStateFlow.update { currentState -> currentState.copy(filterState = it) }
            }
        }

        // Re-filter the usage list once the search query has settled.
        uiState
            .map { it.searchQuery }
            .distinctUntilChanged()
            .debounce(300.milliseconds)
            .onEach(::filterByQuery)
            .launchIn(viewModelScope)
    }

    private fun filterByQuery(query: String) {
        // An empty query keeps all rows. Otherwise the filter is a case-insensitive substring
        // match on the app name, so "map" matches "Maps".
        val filtered = if (query.isEmpty()) {
            usageList
        } else {
            usageList.filter { it.application.name.contains(query, ignoreCase = true) }
        }
        filterStateFlow.update { currentState ->
            currentState.copy(usage = filtered)
        }
    }

    fun updateFilterState(filterState: FilterState) {
        Logger.info("Changing filter state to: $filterState")
        // State is updated only after the repository write returns. If that write throws, state
        // stays unchanged.
        viewModelScope.launch {
            filterStateRepository.updateFilterState(filterState)
            filterStateFlow.update { currentState ->
                currentState.copy(filterState = filterState)
            }
        }
    }

    fun updateSearchQuery(query: String?) {
        filterStateFlow.update { currentState ->
            currentState.copy(searchQuery = query.orEmpty())
        }
    }

    fun observeUsage() {
        // Cancels any earlier collection so repeated calls don't leave two streams overwriting
        // usageList.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            observeAppDataUsageUseCase.observeUsageList(timeRange)
                .onStart {
                    filterStateFlow.update { currentState ->
                        currentState.copy(isLoading = true)
                    }
                }
                .catch { e ->
                    Logger.error(e, "Error observing app data usage")
                    // On failure the list becomes empty, and the collector still clears isLoading.
                    emit(emptyList())
                }
                .collect {
                    Logger.info("Received app usage data with ${it.size} entries.")
                    usageList = it
                    filterStateFlow.update { currentState ->
                        currentState.copy(
                            isLoading = false,
                        )
                    }
                    // Reapplies the current query at once, because the debounced pipeline only
                    // fires when the query itself changes.
                    filterByQuery(filterStateFlow.value.searchQuery)
                }
        }
    }

    fun togglePinned(usage: FilteredAppDataUsage?) {
        viewModelScope.launch {
            // Returns without toggling when usage or its application is null.
            val uid = usage?.application?.uid ?: return@launch
            togglePinnedUidUseCase.togglePinnedUid(uid)
        }
    }
}
