/*
 * Logs an app-open analytics event each time the observed lifecycle reaches the started state.
 */
package com.dalvivik.android.datacounter.utils.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ProcessObserver(private val firebaseAnalyticsHelper: FirebaseAnalyticsHelper) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForeground() {
        firebaseAnalyticsHelper.logEvent(AnalyticsEvent.app_open)
    }
}
