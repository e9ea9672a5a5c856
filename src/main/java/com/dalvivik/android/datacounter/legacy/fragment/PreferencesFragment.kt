package com.dalvivik.android.datacounter.legacy.fragment

import android.content.Context
import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import analytics.SettingsEventLogger
import com.dalvivik.android.datacounter.R
import dagger.hilt.android.internal.managers.FragmentComponentManager
import legacyui.PreferencesFragmentInjector

/**
 * General preferences (update rate, size units, first day of the week, tabs); every change is
 * logged through the injected [settingsEventLogger].
 */
class PreferencesFragment : PreferenceFragmentCompat() {

    lateinit var settingsEventLogger: SettingsEventLogger

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hilt's fragment component for this fragment, built from its (Hilt) activity's component.
        (FragmentComponentManager(this).generatedComponent() as PreferencesFragmentInjector).inject(this)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.more_preferences, rootKey)
        for (i in 0 until preferenceScreen.preferenceCount) {
            preferenceScreen.getPreference(i).setOnPreferenceChangeListener { preference, newValue ->
                settingsEventLogger.logSettingChanged(preference.key, newValue)
                true
            }
        }
    }
}
