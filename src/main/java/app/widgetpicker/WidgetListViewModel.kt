/*
 * Keeps the widget list screen state in a private MutableStateFlow that starts as an empty,
 * non-loading WidgetListState.
 */
package app.widgetpicker

import app.widget.repository.WidgetsRepository
import app.netusage.WidgetRepository
import app.widget.datausage.WidgetDataUseCase
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class WidgetListViewModel(
    private val dataCounterRepository: WidgetRepository,
    private val widgetsRepository: WidgetsRepository,
    private val getWidgetDataUsageUseCase: WidgetDataUseCase,
) : ViewModel() {

    private val widgetState = MutableStateFlow(WidgetListState())
    /**
     * asStateFlow hands collectors a read-only view, so only this class can emit new states.
     */
    val state = widgetState.asStateFlow()

}
