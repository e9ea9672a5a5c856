package com.dalvivik.android.datacounter.legacy.fragment

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.legacy.activity.SettingsActivity
import com.dalvivik.android.datacounter.legacy.service.InternetSpeedService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import settings.AppSettings
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class InternetMeterSettingsFragmentTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** The speed-meter switch of the settings screen, once the screen has loaded the pro status. */
    private fun withSpeedometerSwitch(block: (CheckBoxPreference) -> Unit) {
        ActivityScenario.launch(SettingsActivity::class.java).use { scenario ->
            val deadline = System.nanoTime() + 10_000_000_000L
            var loaded = false
            while (!loaded) {
                check(System.nanoTime() < deadline) { "the availability never came" }
                scenario.onActivity { activity ->
                    val fragment = (activity as FragmentActivity).supportFragmentManager
                        .findFragmentById(R.id.internetMeterSettingsFragment) as PreferenceFragmentCompat
                    val switch = fragment.findPreference<CheckBoxPreference>("dcw_speedometer")!!
                    loaded = switch.onPreferenceClickListener != null || !switch.isEnabled
                    if (loaded) block(switch)
                }
                shadowOf(Looper.getMainLooper()).idle()
                if (!loaded) Thread.sleep(50)
            }
        }
    }

    @Test
    fun forAProUserTheSwitchTurnsTheSpeedMeterOnAndOff() {
        // The test's own call: the paid pro app installed, which the app checks through PackageManager.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.datacounter.pro"
            @Suppress("DEPRECATION")
            versionCode = 4
            applicationInfo = ApplicationInfo().also { it.packageName = packageName }
        })
        val application = context as Application
        withSpeedometerSwitch { switch ->
            shadowOf(application).clearStartedServices()
            switch.performClick()
            val on = shadowOf(application).nextStartedService
            check(on.component?.className == InternetSpeedService::class.java.name) { "started $on" }
            val controller = Robolectric.buildService(InternetSpeedService::class.java, on).create().startCommand(0, 1)
            check(AppSettings.getInstance(context).isSpeedometerActive && !shadowOf(controller.get()).isStoppedBySelf)

            switch.performClick()
            controller.withIntent(shadowOf(application).nextStartedService).startCommand(0, 2)
            check(!AppSettings.getInstance(context).isSpeedometerActive && shadowOf(controller.get()).isStoppedBySelf)
            controller.destroy()
        }
    }

    @Test
    fun forAnUnpaidUserTheSwitchIsOffAndDisabled() {
        withSpeedometerSwitch { switch -> check(!switch.isEnabled && !switch.isChecked) }
    }
}
