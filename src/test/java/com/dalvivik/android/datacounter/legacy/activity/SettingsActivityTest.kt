package com.dalvivik.android.datacounter.legacy.activity

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalvivik.android.datacounter.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import settings.AppSettings
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class SettingsActivityTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun theSizeUnitChangedInSettingsIsReadBackByAppSettings() {
        val settings = AppSettings.getInstance(context)
        assertTrue(settings.shouldUseIecSizes())
        ActivityScenario.launch(SettingsActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val fragment = (activity as FragmentActivity).supportFragmentManager
                    .findFragmentById(R.id.preferencesFragment) as PreferenceFragmentCompat
                fragment.findPreference<CheckBoxPreference>("dwc_use_iec_sizes")!!.performClick()
            }
        }
        assertFalse(settings.shouldUseIecSizes())
    }
}
