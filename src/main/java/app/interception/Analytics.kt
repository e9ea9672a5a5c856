package app.interception

import event.parameters.Event

/**
 * The app's analytics tracker: events and user properties go to every registered sink (Firebase
 * Analytics, AppsFlyer, Mixpanel). The other names are the ones callers use for [trackEvent].
 */
interface Analytics {
    fun trackEvent(event: Event)

    fun trackProperty(property: MapSource)

    fun track(event: Event) = trackEvent(event)

    fun log(event: Event) = trackEvent(event)

    fun logEvent(event: Event) = trackEvent(event)

    fun trackWidgetEvent(event: Event) = trackEvent(event)
}
