/*
 * Runs a settings screen built from the globalSettings preference resource: it inflates the
 * preferences, wires the notification, multi-SIM and widget entries, and updates the night-mode
 * and pro-icon entries as MeterViewModel reports availability. On each call to c1 a coroutine
 * fetches widget ids into the shared widgetIds field. It then posts the widget entry update and
 * the shared-preference listener registration through g2(), and X0 unregisters that listener.
 * onPreferenceClick reads the same field to open a picker or a single widget's configuration. A
 * change to the night-mode or language key starts SettingsActivity and finishes the current
 * activity.
 */
package com.dalvivik.android.datacounter.fragment

import a9.c0_2
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import base.PreferenceFragment
import com.dalvivik.android.datacounter.PluralsRes
import com.dalvivik.android.datacounter.PreferenceRes
import com.dalvivik.android.datacounter.StringIds
import com.dalvivik.android.datacounter.activity.SettingsActivity
import com.dalvivik.android.datacounter.activity.WidgetSettingsActivity
import com.dalvivik.android.datacounter.activity.ui.WidgetPickerActivity
import crash.CrashReporter
import kotlinx.coroutines.launch
import logging.Logger
import meter.MeterViewModel
import metering.MeterKind
import metering.MeterState
import prefs.AppPreferences
import pro.ProStatusUtil
import startup.StartupHelper
import viewsetup.ViewSetup
import widgetconfig.WidgetConfigViewModel

class GlobalSettingsFragment : PreferenceFragment(), Preference.OnPreferenceClickListener,
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in B0. If it is null when c1 runs, widgetIds stays null and the widget count reads as 0.
     */
    private var viewModel: WidgetConfigViewModel? = null

    /**
     * Filled by the coroutine started in c1 and null until then, so onPreferenceClick sees a count
     * of 0 and returns false before the fetch ends.
     */
    private var widgetIds: IntArray? = null

    /**
     * Maps the stored night mode to a label: -1 follow system, 0 auto, 1 no, 2 yes. Any other
     * value, or a null from G(), gives an empty summary.
     */
    private val nightModeSummary: String
        get() {
            val context = G() ?: return ""

            return when (AppPreferences.getInstance(context).getNightMode(context, true)) {
                -1 -> j0(StringIds.nightModeFollowSystem)
                0 -> j0(StringIds.nightModeAuto)
                1 -> j0(StringIds.nightModeNo)
                2 -> j0(StringIds.nightModeYes)
                else -> ""
            }
        }

    /**
     * Null ids count as zero, so callers can compare the count without checking widgetIds for
     * null.
     */
    private val widgetIdCount: Int
        get() = widgetIds?.size ?: 0

    override fun B0(savedInstanceState: Bundle?) {
        super.B0(savedInstanceState)
        viewModel = ViewModelProvider(this).get(WidgetConfigViewModel::class.java)

        val meterViewModel = ViewModelProvider(this).get(MeterViewModel::class.java)

        // Each availability stream updates only its own preference whenever it emits, so the two
        // can arrive in any order.
        meterViewModel.getAvailability(MeterKind.AppCustomization)
            .observe(o0()) { updateNightModePreference(it) }

        meterViewModel.getAvailability(MeterKind.ProAppIcon)
            .observe(o0()) { updateProAppIconPreference(it) }
    }

    override fun X0() {
        val preferences = h2().D()
        // Undoes the registration made in the posted block of c1. A null from D() skips the call.
        preferences?.unregisterOnSharedPreferenceChangeListener(this)

        super.X0()
    }

    override fun c1() {
        super.c1()

        // Looked up before the coroutine starts. If "widget_ui" is absent, only the widget update
        // is skipped and the listener is still registered.
        val widgetPreference = d("widget_ui") as Preference?

        lifecycleScope.launch(c0_2.b()) {
            // Runs on the dispatcher from c0_2.b(). The field is written for later clicks, and the
            // count is captured here so the posted update uses this fetch's value.
            widgetIds = viewModel?.getWidgetIds()
            val widgetCount = widgetIdCount

            if (widgetPreference != null) {
                // The preference update is handed to g2().post instead of being applied inside the
                // coroutine.
                g2().post { updateWidgetPreference(widgetCount, widgetPreference) }
            }

            g2().post {
                // A fetch that finishes after the fragment has left RESUMED adds no listener, so
                // it cannot register one after X0 has already unregistered.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    val preferences = h2().D()
                    preferences?.registerOnSharedPreferenceChangeListener(this@GlobalSettingsFragment)
                }
            }
        }
    }

    override fun g1(view: View, savedInstanceState: Bundle?) {
        super.g1(view, savedInstanceState)

        ViewSetup.setUp(view)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // Example: 0 ids returns false and nothing opens, 1 id opens configuration for
        // widgetIds[0], and 3 ids opens the picker. The !! holds because a count above 0 means
        // widgetIds is not null.
        val widgetIdCount = widgetIdCount
        if (widgetIdCount > 0) {
            if (widgetIdCount > 1) {
                WidgetPickerActivity.start(A())
            } else {
                WidgetSettingsActivity.startWidgetConfigure(A(), widgetIds!![0])
            }

            return true
        }

        return false
    }

    override fun l2(savedInstanceState: Bundle?, rootKey: String?) {
        // Must come first, because the setup calls below find preferences by key and would get
        // null before inflation.
        d2(PreferenceRes.globalSettings)

        setupMultiSimPreference()
        setupNotificationSettings()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if (key == "dwc_night_mode") {
            // The mode is stored as a string and defaults to "-1". A value that does not parse as
            // an int skips setDefaultNightMode, but the restart below still happens.
            sharedPreferences.getString(key, "-1")?.toIntOrNull()?.let {
                AppCompatDelegate.setDefaultNightMode(it)
            }
            // A null from A() skips finish, while SettingsActivity.start still receives that null.
            SettingsActivity.start(A())
            A()?.finish()
        } else if (key == "dwc_language") {
            // Applies the language through StartupHelper, then restarts the same way as night
            // mode. Any other key is ignored.
            StartupHelper.applyLanguage(G())

            SettingsActivity.start(A())
            A()?.finish()
        }
    }

    private fun isMultiSimSupported(): Boolean {
        val context = G() ?: return false

        return ProStatusUtil.supportsMultiSim(context)
    }

    private fun openNotificationSettings() {
        // Keeps the first failure so that, if the fallback also fails, the report names this error
        // instead of the later one.
        var notificationSettingsError: ActivityNotFoundException? = null
        // The per-app notification settings action is tried only on O and newer. Older versions go
        // straight to the app details screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and above path.
            try {
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                val context = G()
                // Without a value from G(), the intent is sent without the package extra.
                if (context != null) {
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                }

                Z1(intent)
                // Returning here means the fallback runs only after a failure or on versions below
                // O.
                return
            } catch (e: ActivityNotFoundException) {
                // Falls back to the app details screen below; this error is the one reported.
                notificationSettingsError = e
            }
        }

        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val context = G()
            if (context != null) {
                intent.data = Uri.parse("package:${context.packageName}")
            }

            Z1(intent)
        } catch (e: ActivityNotFoundException) {
            // Example: on O+ with both intents failing, the notification-settings error is logged
            // and reported. Below O it is the details-screen error. The toast shows in both cases.
            val error = notificationSettingsError ?: e
            Toast.makeText(G(), StringIds.cannotOpenSettings, Toast.LENGTH_LONG).show()
            Logger.logException(error)
            CrashReporter.report(error)
        }
    }

    private fun setupNotificationSettings() {
        val preference = d("dwc_notification_settings") as Preference?
        if (preference != null) {
            preference.setOnPreferenceClickListener {
                openNotificationSettings()

                // Returning true marks the click as handled.
                true
            }
        }
    }

    private fun setupMultiSimPreference() {
        // With no "dwc_use_multi_sim" entry, the method returns before any listener is attached.
        val preference = d("dwc_use_multi_sim") as CheckBoxPreference? ?: return

        // Versions above P, or P with PREVIEW_SDK_INT equal to 1, get the unsupported-version
        // summary. Otherwise a device failing isMultiSimSupported gets the unavailable summary.
        // The click listener is attached in every case.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P ||
            (Build.VERSION.SDK_INT == Build.VERSION_CODES.P && Build.VERSION.PREVIEW_SDK_INT == 1)
        ) {
            preference.q0(false)
            preference.K0(false)
            preference.M0(StringIds.unsupportedAndroidVersion)
        } else if (!isMultiSimSupported()) {
            preference.q0(false)
            preference.K0(false)
            preference.M0(StringIds.featureUnavailable)
        }

        preference.setOnPreferenceClickListener {
            // Only when J0() is true and hasPhoneStatePermission returns false is the click
            // consumed and the dialog shown. Otherwise false leaves default handling in place.
            if (preference.J0() && !ProStatusUtil.hasPhoneStatePermission(G())) {
                showMultiSimPermissionDialog(preference)

                return@setOnPreferenceClickListener true
            }

            false
        }
    }

    private fun showMultiSimPermissionDialog(preference: CheckBoxPreference) {
        // With no value from A(), no dialog is shown and the click is still reported as handled.
        val activity = A() ?: return

        AlertDialog.Builder(activity)
            .q(StringIds.phoneStatePermissionTitle)
            .f(StringIds.phoneStatePermissionMessage)
            .m(StringIds.permissionDialogPositiveButton) { di, _ ->
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                    100
                )

                di.dismiss()
            }
            .i(StringIds.permissionDialogNegativeButton) { di, _ ->
                preference.K0(false)
                di.dismiss()
            }
            .t()
    }

    private fun updateNightModePreference(availability: MeterState) {
        val preference = d("dwc_night_mode") as ListPreference?

        if (availability is MeterState.Unavailable) {
            preference?.q0(false)
            preference?.z0(StringIds.featureUnavailable)
        } else {
            preference?.A0(nightModeSummary)
        }
    }

    private fun updateProAppIconPreference(availability: MeterState) {
        val preference = d("dwc_show_pro_app_icon") as CheckBoxPreference? ?: return

        // Unavailable ends the method here, so the installation and toggle checks are skipped.
        if (availability is MeterState.Unavailable) {
            preference.q0(false)
            preference.K0(false)
            preference.M0(StringIds.featureUnavailable)
            return
        }

        try {
            val context = G()
            // A null context or an uninstalled pro app hands the preference to S0 of
            // "the_secret_settings". Errors in that step are only logged and reported, and the
            // method returns either way.
            if (context == null || !ProStatusUtil.isProAppInstalled(context)) {
                try {
                    preference.q0(false)
                    preference.K0(true)

                    val theSecretSettings = d("the_secret_settings") as PreferenceCategory?
                    theSecretSettings?.S0(preference)
                } catch (e: Exception) {
                    Logger.logException(e)
                    CrashReporter.report(e)
                }

                return
            }

            // When toggling is not allowed, O0 sets the not-changeable text and no click listener
            // is attached.
            if (!ProStatusUtil.canToggleProAppIcon(G())) {
                preference.q0(false)
                preference.K0(true)
                preference.O0(StringIds.proAppIconNotChangeable)
            } else {
                val packageManager = A()?.packageManager
                // Compares against DISABLED only, so the default state, explicit enabling and a
                // null package manager all count as enabled.
                val isComponentEnabled = packageManager?.getComponentEnabledSetting(
                    ComponentName(
                        "com.dalvivik.android.datacounter",
                        "com.dalvivik.android.datacounter.pro.MainActivity"
                    )
                ) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED

                preference.K0(isComponentEnabled)
                preference.setOnPreferenceClickListener {
                    try {
                        val intent = Intent()
                        intent.component = ComponentName(
                            "com.dalvivik.android.datacounter",
                            "com.dalvivik.android.datacounter.pro.EnableDisableComponentActivity"
                        )

                        // The action follows J0() at click time: true sends ENABLE_LAUNCHER and
                        // false sends DISABLE_LAUNCHER.
                        if (preference.J0()) {
                            intent.action = "com.dalvivik.android.datacounter.pro.ENABLE_LAUNCHER"
                        } else {
                            intent.action =
                                "com.dalvivik.android.datacounter.pro.DISABLE_LAUNCHER"
                        }

                        Logger.log("intent:%s", intent)

                        // If sending fails, a toast is shown and K0 receives the inverse of J0().
                        // The click returns true either way.
                        Z1(intent)
                    } catch (e: Exception) {
                        Logger.logException(e)
                        CrashReporter.report(e)

                        Toast.makeText(A(), StringIds.proIconToggleFailed, Toast.LENGTH_LONG).show()
                        preference.K0(!preference.J0())
                    }

                    true
                }
            }
        } catch (e: Exception) {
            // Any other exception from these checks is logged and reported, then q0(false) and
            // K0(false) are applied.
            Logger.logException(e)
            preference.q0(false)
            preference.K0(false)
            CrashReporter.report(e)
        }
    }

    private fun updateWidgetPreference(widgetCount: Int, preference: Preference) {
        // With zero widgets the listener is cleared, so onPreferenceClick is not reached from this
        // entry. Otherwise this fragment becomes the listener.
        if (widgetCount == 0) {
            preference.q0(false)
            preference.setOnPreferenceClickListener(null)
        } else {
            preference.q0(true)
            preference.setOnPreferenceClickListener(this)
        }

        // The count selects the plural form and is also the format argument, e.g. 2 gives the
        // plural text with 2 filled in.
        preference.A0(d0().getQuantityString(PluralsRes.widgetCount, widgetCount, widgetCount))
    }
}
