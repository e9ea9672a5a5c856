/*
 * A plain ViewModel base, with no Context, that only forwards analytics events to
 * FirebaseAnalyticsHelper.
 */
package app.main

import androidx.lifecycle.ViewModel
import app.analytics3.AnalyticsEvent
import app.analytics3.FirebaseAnalyticsHelper

abstract class BaseAnalyticsViewModel(
    private val firebaseAnalyticsHelper: FirebaseAnalyticsHelper
) : ViewModel() {
    fun logEvent(
        name: AnalyticsEvent
    ) {
        firebaseAnalyticsHelper.logEvent(name)
    }
}
