package app.analytics

import app.analytics3.AnalyticsEvent
import app.analytics3.EventParam
import app.analytics3.FirebaseAnalyticsHelper

/**
 * Logs a device usage screen view each time a period page of the device usage pager is shown,
 * naming the page's period (the pager's pages are day, week, month, year, total, in that order).
 */
class DeviceUsagePagerAnalyticsHelper(private val firebaseAnalyticsHelper: FirebaseAnalyticsHelper) {

    fun trackPageSelected(position: Int, count: Int) {
        firebaseAnalyticsHelper.logEventWithParam(AnalyticsEvent.device_usage_screen_view, EventParam.period_device, periodName(position, count))
    }

    companion object {
        private val PERIODS = listOf("day", "week", "month", "year", "total")

        /** The pages are counted from the end, so a pager with more pages still ends on "total". */
        fun periodName(position: Int, count: Int): String =
            PERIODS.getOrNull(position - (count - PERIODS.size)) ?: position.toString()
    }
}
