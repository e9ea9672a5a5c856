/*
 * Supplies the app's widget ids as WidgetId values and keeps the latest list in a state flow that
 * observers read and that reload refreshes by querying the context again.
 */
package app.resourceids

import android.content.Context
import app.widget.getAllWidgetIds
import app.widget.repository.WidgetsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import widget3.WidgetId

internal class ResourceIdProvider(private val context: Context) : WidgetsRepository {
	/**
	 * The flow starts with the ids read at construction time.
	 */
	private val idsFlow = MutableStateFlow(get())

	override fun ids(): StateFlow<List<WidgetId>> = idsFlow

	override fun reload() {
		idsFlow.update { get() }
	}

	override fun get(): List<WidgetId> {
		// A null result from getAllWidgetIds gives an empty list.
		return (context.getAllWidgetIds()?.toList() ?: emptyList()).map { WidgetId(it) }
	}
}
