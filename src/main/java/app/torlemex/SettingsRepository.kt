/*
 * Exposes the filter settings as a flow that starts from appSettings.filters and is updated in
 * memory after each save.
 */
package app.torlemex

import app.datausage.filter.FilterState
import app.datausage.filter.data.FilterStateRepository
import settings.AppSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SettingsRepository(
    private val appSettings: AppSettings,
) : FilterStateRepository {
    private val settingsState = MutableStateFlow(appSettings.filters)

    override fun observeFilterState(): Flow<FilterState> = settingsState.asStateFlow()

    override suspend fun updateFilterState(filters: FilterState) {
        // The filters are saved first, so observers are only given a value that has already gone
        // through saveFilters.
        appSettings.saveFilters(filters)
        settingsState.value = filters
    }
}
