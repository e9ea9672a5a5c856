/*
 * Forwards each retention event to analytics. A start event always becomes one tracked event. A
 * day event can produce zero, one or two events, depending on which of the two day sets contain
 * its count.
 */
package app.retention

import analytics.events2.RetentionFirebaseAppsFlyerEvent
import analytics.events2.RetentionMixpanelEvent
import analytics.events2.RetentionStartedEvent
import analytics.events2.RetentionDayRules
import app.interception.Analytics
import retention2.EventTracker
import retention2.RetentionEvent

/**
 * Translates retention events into analytics events.
 */
class AnalyticsEventForwarder(
    private val analytics: Analytics,
) : EventTracker {

    override suspend fun handleEvent(event: RetentionEvent) {
        when (event) {
            is RetentionEvent.Started -> {
                analytics.track(RetentionStartedEvent)
            }
            is RetentionEvent.Day -> {
                // The two checks are independent, so a day found in both sets is sent as both
                // event types, and a day found in neither set is dropped.
                if (event.days in RetentionDayRules.firebaseDays) {
                    analytics.track(RetentionFirebaseAppsFlyerEvent(event.days))
                }
                if (event.days in RetentionDayRules.mixpanelDays) {
                    analytics.track(RetentionMixpanelEvent(event.days))
                }
            }
        }
    }
}
