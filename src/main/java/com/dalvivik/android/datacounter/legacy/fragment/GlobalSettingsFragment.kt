/*
 * Drives the global settings preference screen. onCreatePreferences inflates the XML and wires the
 * multi-SIM and notification entries, and onActivityCreated gets the view models and observes two
 * billing features that gate night mode and the pro app icon toggle. onStart looks up unconfigured
 * widget IDs off the main thread and keeps them in widgetIds, which onPreferenceClick later reads
 * to open either a widget picker or the single widget's configuration. After that lookup the
 * fragment registers for shared preference changes: night mode and language changes restart
 * SettingsActivity and finish the current activity. onDestroyView unregisters the listener.
 */
package com.dalvivik.android.datacounter.legacy.fragment

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.billing.model.BillingAvailability
import app.billing.model.FeatureKey
import com.dalvivik.android.datacounter.PrefResources
import com.dalvivik.android.datacounter.ResString
import com.dalvivik.android.datacounter.StyleIds
import com.dalvivik.android.datacounter.activity.WidgetSettingsActivity
import com.dalvivik.android.datacounter.activity.ui.WidgetPickerActivity
import com.dalvivik.android.datacounter.legacy.activity.SettingsActivity
import crash.CrashReporter
import app.launch.WindowInsetsPadding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import settings.AppSettings
import app.settings.widget.GlobalSettingsFragmentBase
import app.billing.subscription.FeatureAvailabilityViewModel
import support.LanguageUtils
import app.support.SupportUtils
import app.widget.state.WidgetConfigViewModel

class GlobalSettingsFragment :
    GlobalSettingsFragmentBase(),
    Preference.OnPreferenceClickListener,
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Assigned in onActivityCreated, before onStart uses it for the widget lookup.
     */
    private var viewModel: WidgetConfigViewModel? = null
    /**
     * Unconfigured widget IDs from the latest onStart lookup. It stays null until the lookup
     * finishes, or when there is no view model, and getWidgetIdCount treats null as zero.
     */
    private var widgetIds: IntArray? = null

    /**
     * Maps the stored night mode to its label. It returns an empty string when the fragment is
     * detached, or for any mode other than the four AppCompatDelegate constants handled here.
     */
    private fun getNightModeSummary(): String {
        val ctx = context ?: return ""
        val mode = AppSettings.getInstance(ctx).getNightMode(ctx, true)
        return when (mode) {
            AppCompatDelegate.MODE_NIGHT_YES -> getString(ResString.nightModeOn)
            AppCompatDelegate.MODE_NIGHT_NO -> getString(ResString.nightModeOff)
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> getString(ResString.nightModeFollowSystem)
            AppCompatDelegate.MODE_NIGHT_AUTO_TIME -> getString(ResString.nightModeAutoTime)
            else -> ""
        }
    }

    /**
     * Zero while widgetIds is null, for example before the onStart lookup completes.
     */
    private fun getWidgetIdCount(): Int = widgetIds?.size ?: 0

    /**
     * Multi-SIM availability follows the pro unlock, and a detached fragment reports false.
     */
    private fun isMultiSimSupported(): Boolean { return SupportUtils.isProUnlocked(context ?: return false) }

    /**
     * Method-reference target for the AppCustomization observer registered in onActivityCreated.
     */
    private fun applyNightModeAvailability(avail: BillingAvailability) {
        applyNightModePreference(avail)
    }

    /**
     * Method-reference target for the ProAppIcon observer registered in onActivityCreated.
     */
    private fun applyProIconAvailability(avail: BillingAvailability) {
        applyProAppIconPreference(avail)
    }

    /**
     * On API 26 and above it tries the per-app notification settings screen first, then falls back
     * to the app details screen if no activity handles it. Below API 26 only the app details
     * screen is tried. When no screen can be opened, it shows a toast and logs and reports an
     * ActivityNotFoundException.
     */
    private fun openNotificationSettings() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            try {
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                context?.let {
                    // EXTRA_APP_PACKAGE tells the notification settings screen which app to show.
                    // A detached fragment sends the intent without it.
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, it.packageName)
                }
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                try {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    context?.let {
                        // A package: URI selects this app's page in the application details
                        // screen.
                        intent.data = Uri.parse("package:${it.packageName}")
                    }
                    startActivity(intent)
                } catch (e2: ActivityNotFoundException) {
                    Toast.makeText(context, ResString.notificationSettingsUnavailable, Toast.LENGTH_LONG).show()
                    Logger.e(e)
                    CrashReporter.logException(e)
                }
            }
        } else {
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                context?.let {
                    intent.data = Uri.parse("package:${it.packageName}")
                }
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, ResString.notificationSettingsUnavailable, Toast.LENGTH_LONG).show()
                Logger.e(e)
                CrashReporter.logException(e)
            }
        }
    }

    private fun setupNotificationPreference() {
        // Returning true marks the click as handled.
        findPreference<Preference>("dwc_notification_settings")?.setOnPreferenceClickListener {
            openNotificationSettings()
            true
        }
    }

    /**
     * Disables and unchecks the multi-SIM box in two cases, each with its own off-summary: the
     * platform check below, or else a missing pro unlock. The click listener is attached in either
     * case, and also when the box stays enabled.
     */
    private fun setupMultiSimPreference() {
        findPreference<CheckBoxPreference>("dwc_use_multi_sim")?.let {
            // Multi-SIM is not offered from API 28 previews onwards
            if (android.os.Build.VERSION.SDK_INT > 28 ||
                (android.os.Build.VERSION.SDK_INT == 28 && android.os.Build.VERSION.PREVIEW_SDK_INT == 1)
            ) {
                it.setEnabled(false)
                it.setChecked(false)
                it.setSummaryOff(ResString.multiSimUnsupported)
            } else if (!isMultiSimSupported()) {
                it.setEnabled(false)
                it.setChecked(false)
                it.setSummaryOff(ResString.proRequired)
            }
            // Returning true consumes the click and shows the permission dialog. This happens when
            // it.isChecked() holds and READ_PHONE_STATE is missing. Returning false lets normal click
            // handling continue.
            it.setOnPreferenceClickListener { pref ->
                if (it.isChecked() && !SupportUtils.hasPhoneStatePermission(context)) {
                    showPermissionDialog(it)
                    return@setOnPreferenceClickListener true
                }
                false
            }
        }
    }

    /**
     * Explains why READ_PHONE_STATE is needed before asking for it. Confirming requests the
     * permission through the host activity with request code 100. Declining unchecks the box, so
     * the option is not left on without the permission.
     */
    private fun showPermissionDialog(checkBoxPreference: CheckBoxPreference) {
        // A detached fragment shows no dialog and leaves the box as it is.
        val activity = activity ?: return
        AlertDialog.Builder(activity)
            .setTitle(ResString.phoneStatePermissionTitle)
            .setMessage(ResString.phoneStatePermissionMessage)
            .setPositiveButton(ResString.dialogPositiveButton) { dialog, _ ->
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                    100,
                )
                dialog.dismiss()
            }
            .setNegativeButton(ResString.dialogNegativeButton) { dialog, _ ->
                checkBoxPreference.setChecked(false)
                dialog.dismiss()
            }.show()
    }

    /**
     * When AppCustomization is Unavailable, the night mode list is disabled with a pro-required
     * summary. Any other availability only refreshes the summary from the stored mode and does not
     * re-enable the list.
     */
    private fun applyNightModePreference(avail: BillingAvailability) {
        when (avail) {
            is BillingAvailability.Unavailable -> {
                findPreference<ListPreference>("dwc_night_mode")?.let {
                    it.setEnabled(false)
                    it.setSummary(ResString.proRequired)
                }
            }

            else -> {
                findPreference<ListPreference>("dwc_night_mode")?.setSummary(getNightModeSummary())
            }
        }
    }

    /**
     * Sets up the pro app icon toggle in several cases. If the feature is Unavailable, the toggle
     * is disabled and unchecked. If the pro package is present and installed, the toggle mirrors
     * the pro launcher activity's state and sends a show or hide request on click. If the package
     * is present but not installed, the toggle is disabled and checked with an unsupported
     * summary. If the package is absent, the toggle is removed from its category. Any exception
     * leaves it disabled and unchecked.
     */
    private fun applyProAppIconPreference(avail: BillingAvailability) {
        findPreference<CheckBoxPreference>("dwc_show_pro_app_icon")?.let {
            when (avail) {
                is BillingAvailability.Unavailable -> {
                    it.setEnabled(false)
                    it.setChecked(false)
                    it.setSummaryOff(ResString.proRequired)
                    // This return leaves applyProAppIconPreference itself, not only the let block.
                    return
                }

                else -> {
                    try {
                        val ctx = context
                        if (ctx != null && SupportUtils.isProPackagePresent(ctx)) {
                            if (SupportUtils.isProInstalled(context)) {
                                val packageManager = activity?.packageManager
                                val componentName = ComponentName(
                                    "com.dalvivik.android.datacounter.pro",
                                    "com.dalvivik.android.datacounter.pro.MainActivity",
                                )
                                // Without a PackageManager the box shows as checked. Otherwise it
                                // is checked unless the component is explicitly disabled, so both
                                // the default and the enabled state count as checked.
                                val isChecked =
                                    packageManager == null || packageManager.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                                it.setChecked(isChecked)
                                // Asks the pro app to show or hide its own launcher icon
                                it.setOnPreferenceClickListener { _ ->
                                    try {
                                        val intent = Intent().apply {
                                            component = ComponentName(
                                                "com.dalvivik.android.datacounter.pro",
                                                "com.dalvivik.android.datacounter.pro.EnableDisableComponentActivity",
                                            )
                                            // The action is picked from it.isChecked() at click time:
                                            // true sends ENABLE_LAUNCHER, false sends
                                            // DISABLE_LAUNCHER.
                                            action = if (it.isChecked()) {
                                                "com.dalvivik.android.datacounter.pro.ENABLE_LAUNCHER"
                                            } else {
                                                "com.dalvivik.android.datacounter.pro.DISABLE_LAUNCHER"
                                            }
                                        }
                                        Logger.d("intent:%s", intent)
                                        startActivity(intent)
                                    } catch (e: Exception) {
                                        Logger.e(e)
                                        CrashReporter.logException(e)
                                        Toast.makeText(activity, ResString.proAppIconToggleFailed, Toast.LENGTH_LONG).show()
                                        // The box has already toggled by the time this listener
                                        // runs, so flipping it back restores the state it had
                                        // before the click.
                                        it.setChecked(!it.isChecked())
                                    }
                                    true
                                }
                            } else {
                                it.setEnabled(false)
                                it.setChecked(true)
                                it.setSummaryOn(ResString.proAppIconUnsupported)
                            }
                        } else {
                            try {
                                it.setEnabled(false)
                                it.setChecked(true)
                                // Takes the toggle off the screen entirely when no pro package is
                                // present.
                                findPreference<PreferenceCategory>("the_secret_settings")?.removePreference(it)
                            } catch (e: Exception) {
                                Logger.e(e)
                                CrashReporter.logException(e)
                            }
                        }
                    } catch (e: Exception) {
                        // A failure anywhere in the pro package checks leaves the toggle disabled
                        // and unchecked.
                        Logger.e(e)
                        it.setEnabled(false)
                        it.setChecked(false)
                        CrashReporter.logException(e)
                    }
                }
            }
        }
    }

    /**
     * Enables the widget entry, with this fragment as its click handler, only when unconfigured
     * widgets exist. The count serves both as the plural selector and as the format argument, so 1
     * picks the resource's "one" form and 3 picks its "other" form with 3 filled in.
     */
    private fun updateWidgetPreference(
        widgetCount: Int,
        widgetPreference: Preference,
    ) {
        if (widgetCount == 0) {
            widgetPreference.setEnabled(false)
            widgetPreference.setOnPreferenceClickListener(null)
        } else {
            widgetPreference.setEnabled(true)
            widgetPreference.setOnPreferenceClickListener(this)
        }
        widgetPreference.setSummary(
            resources.getQuantityString(
                StyleIds.unconfiguredWidgets,
                widgetCount,
                widgetCount,
            ),
        )
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so updates stop when the view is destroyed.
     * Each emission reapplies the matching preference state.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to the fragment, so it survives view
        // recreation.
        viewModel = ViewModelProvider(this)[WidgetConfigViewModel::class.java]
        val featureVm = ViewModelProvider(this)[FeatureAvailabilityViewModel::class.java]
        featureVm.observeFeature(FeatureKey.AppCustomization).observe(
            viewLifecycleOwner,
            ::applyNightModeAvailability,
        )
        featureVm.observeFeature(FeatureKey.ProAppIcon).observe(
            viewLifecycleOwner,
            ::applyProIconAvailability,
        )
    }

    override fun onDestroyView() {
        // Pairs with the registration made in onStart, so night mode and language changes are no
        // longer handled once the view is gone.
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val widgetPreference = findPreference<Preference>("widget_ui")
        // The widget lookup runs on IO. The preference update and the listener registration run
        // on the main thread, and are skipped once the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // If the view model is null or returns null, widgetIds stays null, which counts as
            // zero widgets.
            widgetIds = withContext(Dispatchers.IO) { viewModel?.findUnconfiguredWidgetIds() }
            val widgetCount = getWidgetIdCount()
            widgetPreference?.let {
                // The summary and enabled-state update is posted to the view's message queue and
                // runs after this coroutine step.
                this@GlobalSettingsFragment.requireView().post {
                    updateWidgetPreference(
                        widgetCount,
                        widgetPreference,
                    )
                }
            }
            // Registration waits for the widget lookup, so preference changes made before it
            // finishes are not handled by this fragment.
            preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this@GlobalSettingsFragment)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the view by the system bar insets so the list is not drawn under them.
        WindowInsetsPadding.applySystemBarsPadding(view)
    }

    /**
     * One unconfigured widget opens that widget's configuration through widgetIds[0], several open
     * the picker, and none returns false. The count comes from widgetIds, so it reflects the
     * latest onStart lookup.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val widgetCount = getWidgetIdCount()
        return when {
            widgetCount > 0 -> {
                if (widgetCount > 1) {
                    WidgetPickerActivity.start(activity)
                } else {
                    WidgetSettingsActivity.startWidgetConfigure(
                        activity,
                        widgetIds!![0],
                    )
                }
                true
            }

            else -> {
                false
            }
        }
    }

    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?,
    ) {
        // Inflation has to come before the setup calls, because they find preferences by key and
        // do nothing when a key is missing.
        addPreferencesFromResource(PrefResources.globalSettings)
        setupMultiSimPreference()
        setupNotificationPreference()
    }

    /**
     * For night mode, the stored string is parsed into an AppCompatDelegate mode: "2" gives
     * MODE_NIGHT_YES, a missing value defaults to -1, which is MODE_NIGHT_FOLLOW_SYSTEM, and a
     * non-numeric value skips the change. SettingsActivity is then restarted and the current
     * activity finished, so the screen is rebuilt. A language change applies the language and
     * restarts the same way.
     */
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?,
    ) {
        when (key) {
            "dwc_night_mode" -> {
                sharedPreferences.getString(key, "-1")?.toIntOrNull()?.let {
                    AppCompatDelegate.setDefaultNightMode(it)
                }
                SettingsActivity.start(activity)
                activity?.finish()
            }

            "dwc_language" -> {
                LanguageUtils.applyLanguage(context)
                SettingsActivity.start(activity)
                activity?.finish()
            }
        }
    }
}
