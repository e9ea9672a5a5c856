package app.widget

import android.widget.RemoteViews

/**
 * Info about the widget notification to display.
 */
data class WidgetNotificationInfo(
	val title: StringBuilder,
	val text: StringBuilder,
	val remoteViews: RemoteViews,
	val isMultiSim: Boolean,
	val dataUsageForProgress: Long,
	val isNotificationEmpty: Boolean
)
