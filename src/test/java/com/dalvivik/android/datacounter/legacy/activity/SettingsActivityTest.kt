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
import org.robolectric.annotation.Config
import settings.AppSettings
import testing.AppTestRunner
import testing.ShadowRecordedFirebaseAnalytics

@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowRecordedFirebaseAnalytics::class])
class SettingsActivityTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** The change is also logged as "setting_changed" through the app's analytics. */
    @Test
    fun theSizeUnitChangedInSettingsIsReadBackByAppSettingsAndLogged() {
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
        assertTrue(ShadowRecordedFirebaseAnalytics.events.any { (name, params) -> name == "setting_changed" && params?.getString("dwc_use_iec_sizes") == "false" })
    }
}
