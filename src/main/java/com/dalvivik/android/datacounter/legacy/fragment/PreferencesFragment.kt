package com.dalvivik.android.datacounter.legacy.fragment

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import analytics.SettingsEventLogger
import com.dalvivik.android.datacounter.R

/**
 * General preferences (update rate, size units, first day of the week, tabs); every change is
 * logged through the injected [settingsEventLogger].
 */
class PreferencesFragment : PreferenceFragmentCompat() {

    lateinit var settingsEventLogger: SettingsEventLogger

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.more_preferences, rootKey)
        for (i in 0 until preferenceScreen.preferenceCount) {
            preferenceScreen.getPreference(i).setOnPreferenceChangeListener { preference, newValue ->
                if (::settingsEventLogger.isInitialized) {
                    settingsEventLogger.logSettingChanged(preference.key, newValue)
                }
                true
            }
        }
    }
}
