/*
 * Immutable widget list snapshot, defaulting to no items and not loading.
 */
package app.widgetpicker

data class WidgetListState(
    val widgets: List<WidgetItem> = emptyList(),
    val isLoading: Boolean = false,
)
