/*
 * Loads the saved data plan into a state flow, applies each user edit to it as an atomic copy, and
 * writes the form back through the save use case.
 */
package app.dataplan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.plan.BillingPeriod
import com.bravodor.feature.datausage.domain.model.DataUnit
import datausage.plan.PlanSettingsMapper
import datausage.plan.usecase.ObserveDataPlanConfigUseCase
import datausage.plan.usecase.SaveDataPlanConfigUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class DataPlanViewModel(
    private val observeDataPlanConfigUseCase: ObserveDataPlanConfigUseCase,
    private val saveDataPlanConfigUseCase: SaveDataPlanConfigUseCase,
    private val mapper: PlanSettingsMapper,
) : ViewModel() {
    private val mutableState = MutableStateFlow(DataPlanConfigurationState())
    val state: StateFlow<DataPlanConfigurationState> = mutableState.asStateFlow()

    /**
     * Every emitted config replaces the whole state through the mapper, so an emission that
     * arrives after the user starts typing discards those unsaved edits.
     */
    init {
        viewModelScope.launch {
            observeDataPlanConfigUseCase.invoke()
                .collectLatest { config ->
                    mutableState.value = mapper.toState(config)
                }
        }
    }

    fun setBillingPeriod(period: BillingPeriod) {
        mutableState.update { it.copy(billing = period) }
    }

    fun setDataPlanValue(value: String) {
        // isError is recomputed from the new text on each change, and hasPositiveValue reads it
        // later.
        mutableState.update {
            it.copy(
                dataPlanValue = value,
                isError = PlanSettingsMapper.isInvalidAmount(value),
            )
        }
    }

    fun setDataUnit(dataUnit: DataUnit) {
        mutableState.update { it.copy(dataUnit = dataUnit) }
    }

    fun save() {
        // The state is captured before launching, so edits made after save returns do not change
        // what is written; a non-positive or invalid amount saves nothing.
        val current = mutableState.value
        if (!current.hasPositiveValue()) return
        // The screen closes right after this call, which clears this view model; the write must outlive it.
        viewModelScope.launch(NonCancellable) {
            saveDataPlanConfigUseCase(mapper.toConfigFromState(current))
        }
    }
}
