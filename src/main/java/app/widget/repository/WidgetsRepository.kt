package app.widget.repository

import kotlinx.coroutines.flow.StateFlow
import widget3.WidgetId

/**
 * The widgets placed on the home screen, by id.
 */
interface WidgetsRepository {
    /** The placed widgets, updated on each [reload]. */
    fun ids(): StateFlow<List<WidgetId>>

    /** Reads the placed widgets again and publishes them through [ids]. */
    fun reload()

    /** Reads the placed widgets now. */
    fun get(): List<WidgetId>
}
