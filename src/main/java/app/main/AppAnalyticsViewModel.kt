/*
 * Base for ViewModels that need both the Application context and analytics. Each logging method
 * forwards straight to FirebaseAnalyticsHelper; they differ only in whether a Bundle or a single
 * parameter goes with the event.
 */
package app.main

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import app.analytics3.AnalyticsEvent
import app.analytics3.EventParam
import app.analytics3.EventSource
import app.analytics3.FirebaseAnalyticsHelper

abstract class AppAnalyticsViewModel(
    application: Application,
    private val firebaseAnalyticsHelper: FirebaseAnalyticsHelper
) : AndroidViewModel(application) {
    /**
     * Because this holds the Application and not an Activity, the context stays valid for the
     * ViewModel's whole life.
     */
    protected val context: Context = application

    fun logEvent(
        name: AnalyticsEvent
    ) {
        firebaseAnalyticsHelper.logEvent(name)
    }

    fun logEventWithBundle(name: AnalyticsEvent, bundle: Bundle) {
        firebaseAnalyticsHelper.logEventWithBundle(name.name, bundle)
    }

    fun logEventWithParam(name: AnalyticsEvent, paramName: EventParam, value: EventSource) {
        firebaseAnalyticsHelper.logEventWithParam(name, paramName, value)
    }
}
