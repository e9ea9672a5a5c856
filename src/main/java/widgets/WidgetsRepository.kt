package widgets

import kotlinx.coroutines.flow.StateFlow
import widget3.WidgetId

/**
 * The app widgets placed on the home screen (ResourceIdProvider reads them from AppWidgetManager).
 */
interface WidgetsRepository {
    fun ids(): StateFlow<List<WidgetId>>

    fun reload()

    fun get(): List<WidgetId>
}
