package widget

import app.widget.WidgetCountReporter
import javax.inject.Inject

/** Widget analytics of the application: at start it reports how many widgets are placed. */
class WidgetAnalytics @Inject constructor(private val widgetCountReporter: WidgetCountReporter) {
    fun start() {
        widgetCountReporter.updateWidgetCount()
    }
}
