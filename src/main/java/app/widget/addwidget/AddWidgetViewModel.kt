/*
 * Keeps AddWidgetState in a StateFlow and replaces its plan settings each time the repository's
 * settings flow emits, for as long as viewModelScope is active.
 */
package app.widget.addwidget

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import datausage.plan.PlanSettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AddWidgetViewModel(private val dataPlanRepository: PlanSettingsRepository) : ViewModel() {
    private val _uiState = MutableStateFlow(AddWidgetState())
    val uiStateFlow = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // copy keeps every other field of the current state while replacing only the settings.
            dataPlanRepository.settings.collect { planSettings ->
                _uiState.value = _uiState.value.copy(dataPlanSettings = planSettings)
            }
        }
    }
}
