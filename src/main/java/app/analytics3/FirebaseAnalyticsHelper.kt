package app.analytics3

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs the app's [AnalyticsEvent]s and [UserProperty]s to Firebase Analytics. Event, parameter and
 * property names are the constants' names.
 */
class FirebaseAnalyticsHelper(private val firebaseAnalytics: FirebaseAnalytics) {

    fun logEvent(event: AnalyticsEvent) {
        firebaseAnalytics.logEvent(event.name, null)
    }

    /** Logs the event [name] with one string parameter. */
    fun logEvent(name: String, paramName: String, value: String?) {
        val bundle = Bundle()
        bundle.putString(paramName, value)
        firebaseAnalytics.logEvent(name, bundle)
    }

    /** Logs a screen's view event. */
    fun logScreenView(event: AnalyticsEvent) {
        logEvent(event)
    }

    fun logEventWithBundle(name: String, bundle: Bundle?) {
        firebaseAnalytics.logEvent(name, bundle)
    }

    fun logEventWithParam(event: AnalyticsEvent, param: EventParam, value: EventSource) {
        logEventWithParam(event, param, value.name)
    }

    fun logEventWithParam(event: AnalyticsEvent, param: EventParam, value: String?) {
        val bundle = Bundle()
        bundle.putString(param.name, value)
        firebaseAnalytics.logEvent(event.name, bundle)
    }

    fun logEventWithParam(event: AnalyticsEvent, param: EventParam, value: Long) {
        val bundle = Bundle()
        bundle.putLong(param.name, value)
        firebaseAnalytics.logEvent(event.name, bundle)
    }

    /** Logs the [AnalyticsEvent.rate] event with the chosen stars (-1 when none) and keeps it as a user property. */
    fun logRating(rating: Int) {
        logEventWithParam(AnalyticsEvent.rate, EventParam.rating, rating.toLong())
        setUserProperty(UserProperty.rating, rating.toString())
    }

    fun setUserProperty(property: UserProperty, value: String?) {
        firebaseAnalytics.setUserProperty(property.name, value)
    }
}
