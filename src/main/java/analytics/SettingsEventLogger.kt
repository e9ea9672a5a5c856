package analytics

import app.analytics3.FirebaseAnalyticsHelper

/** Logs the user's changes on the settings screens. */
class SettingsEventLogger(private val firebaseAnalyticsHelper: FirebaseAnalyticsHelper) {

    /** One "setting_changed" event per change, naming the preference and its new value. */
    fun logSettingChanged(key: String, value: Any?) {
        firebaseAnalyticsHelper.logEvent("setting_changed", key, value?.toString())
    }
}
