package app.analytics3

import app.analytics.DeviceUsagePagerAnalyticsHelper

/**
 * Logs an app usage screen view each time a period page of the app usage pager is shown, naming
 * the page's period.
 */
class PagerAnalyticsHelper(private val firebaseAnalyticsHelper: FirebaseAnalyticsHelper) {

    fun logPageView(position: Int, count: Int) {
        firebaseAnalyticsHelper.logEventWithParam(AnalyticsEvent.app_usage_screen_view, EventParam.period_app, DeviceUsagePagerAnalyticsHelper.periodName(position, count))
    }
}
