/*
 * An immutable snapshot of the config screen; version grows on each update, so equal-looking
 * states still count as changes.
 */
package app.widget.state

import com.bravodor.feature.datausage.domain.model.TotalDataUsage
import com.dalvivik.android.datacounter.config.WidgetConfig
import widget.WidgetLine

data class WidgetConfigViewState(
    val widgetConfig: WidgetConfig? = null,
    val usage: TotalDataUsage = TotalDataUsage.zero,
    val previewLines: List<WidgetLine> = emptyList(),
    val version: Long = 0L,
)
