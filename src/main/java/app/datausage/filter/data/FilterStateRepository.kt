package app.datausage.filter.data

import app.datausage.filter.FilterState
import kotlinx.coroutines.flow.Flow

/**
 * Holds the app usage filters (network, direction, roaming) the user last chose; the usage lists
 * re-filter on every emission.
 */
interface FilterStateRepository {
    fun observeFilterState(): Flow<FilterState>

    suspend fun updateFilterState(filterState: FilterState)
}
