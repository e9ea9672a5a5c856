/*
 * Counts the app widget instances placed for one widget provider class and records that count as
 * an analytics user property. The constructor stores the collaborators, and updateWidgetCount does
 * both the lookup and the report in one call.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import app.analytics3.FirebaseAnalyticsHelper
import app.analytics3.UserProperty
import com.dalvivik.android.datacounter.widget.framework.providers.BasicDataCounterWidget
import logging.Logger

/**
 * Reports the number of widgets to analytics.
 */
class WidgetCountReporter {
	private val context: Context
	private val analyticsHelper: FirebaseAnalyticsHelper
	private val appWidgetManager: AppWidgetManager

	constructor(context: Context,  firebaseAnalyticsHelper: FirebaseAnalyticsHelper, appWidgetManager: AppWidgetManager) {
		this.context = context
		this.analyticsHelper = firebaseAnalyticsHelper
		this.appWidgetManager = appWidgetManager
	}


	/**
	 * Updates the widget count user property in analytics.
	 */
	fun updateWidgetCount() {
		val ids: IntArray =
			appWidgetManager.getAppWidgetIds(ComponentName(context, BasicDataCounterWidget::class.java))
		val widgetCount = ids.size
		Logger.d("About to update widget count")
		// The count is sent as text. For example, three placed widgets give an ids array of size 3
		// and the value "3", and no widgets give "0".
		analyticsHelper.setUserProperty(UserProperty.widget_count, widgetCount.toString())
	}

}
