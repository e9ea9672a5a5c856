package app.widgetpicker

import com.dalvivik.android.datacounter.config.WidgetConfig
import widget.WidgetLine

/**
 * One placed widget in the picker: its id, its stored config and the lines it currently shows.
 */
data class WidgetItem(
    val widgetId: Int,
    val config: WidgetConfig,
    val lines: List<WidgetLine>,
)
