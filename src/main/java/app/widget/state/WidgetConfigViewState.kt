package app.widget.state

import com.bravodor.feature.datausage.domain.model.TotalDataUsage
import com.dalvivik.android.datacounter.config.WidgetConfig

/**
 * version increases on each change so equal-looking states still emit.
 */
data class WidgetConfigViewState(
    val widgetConfig: WidgetConfig? = null,
    val usage: TotalDataUsage = TotalDataUsage.zero,
    val previewLines: List<WidgetTextLine> = emptyList(),
    val version: Long = 0L,
)
