/*
 * Immutable snapshot of the usage screen. Every field has a default, so AppUsageViewState() is the
 * initial state.
 */
package app.usage

import app.datausage.filter.FilterState
import app.datausage.filter.FilteredAppDataUsage

data class AppUsageViewState(
    val filterState: FilterState = FilterState(),
    val isLoading: Boolean = false,
    val usage: List<FilteredAppDataUsage> = emptyList(),
    val searchQuery: String = "",
)
