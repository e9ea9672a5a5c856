package app.widget.service

/**
 * Redraws home-screen widgets with fresh usage data.
 */
interface WidgetUpdateService {
    /** Redraws one widget. */
    suspend fun updateWidget(widgetId: Int)

    /** Redraws every placed widget. */
    suspend fun updateAllWidgets()
}
