/*
 * Shows and edits the settings of one home-screen widget, whose id arrives in the fragment
 * arguments. onCreate reads that id, onCreatePreferences inflates the preference screen, locks
 * options by Android version and pro status, and wires the click handlers. onActivityCreated then
 * loads the widget's config on the IO dispatcher and fills checkboxes, summaries and the data-plan
 * pager on the main thread. widgetConfig is the shared state: it is replaced by the loader on
 * every shared-preference change or by onWidgetConfigLoaded. Most refresh helpers and the colour
 * pickers dereference it with !!, so they expect a config to be present. Deleting marks the config
 * deleted, frees the widget id and restarts MainActivity once the snackbar closes.
 */
package app.settings.widget

import android.appwidget.AppWidgetHost
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.SeekBarPreference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.dalvivik.android.datacounter.AttrIds
import com.dalvivik.android.datacounter.MainActivity
import com.dalvivik.android.datacounter.MiscResources
import com.dalvivik.android.datacounter.StringResources
import com.dalvivik.android.datacounter.config.WidgetConfig
import com.dalvivik.android.datacounter.legacy.model.BillingCycle
import com.dalvivik.android.datacounter.legacy.preference.DataPlanViewPagerPreference
import app.billing.model.BillingAvailability
import app.billing.model.FeatureKey
import app.billing.subscription.FeatureAvailabilityViewModel
import app.widget.state.WidgetConfigViewModel
import app.support.SupportUtils
import solbelio.ColourPickerDialogFragment
import app.crash.CrashReporter
import app.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Listens for shared-preference changes only between onResume and onPause, when it registers and
 * unregisters itself with the manager's preferences.
 */
class WidgetSettingsFragment : AppPreferenceFragmentBase(),
    SharedPreferences.OnSharedPreferenceChangeListener,
    PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    /**
     * Supplied through setConfigLoader. Its result replaces widgetConfig on every preference
     * change, even when it returns null.
     */
    interface WidgetConfigLoader {
        fun loadConfig(prefs: SharedPreferences?, key: String?): WidgetConfig?
    }

    /**
     * Scoped to this fragment and set in onActivityCreated; deleteWidget reaches it with ?. so it
     * tolerates the null state before that.
     */
    private var viewModel: WidgetConfigViewModel? = null

    private var configLoader: WidgetConfigLoader? = null

    private var pendingRefresh: Boolean = false

    /**
     * Stays 0 when the fragment is created without arguments, because onCreate falls back to 0.
     */
    private var appWidgetId: Int = 0

    /**
     * Read from the preference manager on each access rather than cached.
     */
    private val prefs: SharedPreferences?
        get() {
            return preferenceManager.sharedPreferences
        }

    /**
     * Null until the IO load in onActivityCreated finishes or onWidgetConfigLoaded is called.
     */
    private var widgetConfig: WidgetConfig? = null

    /**
     * Looked up lazily on the first updateDataPlanPreference call and reused after that.
     */
    private var dataPlanPreference: DataPlanViewPagerPreference? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.d(" ")

        viewModel = ViewModelProvider(this).get(WidgetConfigViewModel::class.java)

        val featureViewModel =
            ViewModelProvider(this).get(FeatureAvailabilityViewModel::class.java)
        // Observed with the view lifecycle owner, so updateAvailability runs again on every
        // availability change while the view exists.
        featureViewModel
            .observeFeature(FeatureKey.WidgetInStatusBar)
            .observe(viewLifecycleOwner) { availability ->
                updateAvailability(availability)
            }

        // Loading runs off the main thread; all preference changes below happen after switching
        // back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            widgetConfig = viewModel!!.loadWidgetConfig(appWidgetId)
            // A detached fragment has no activity, so the coroutine stops before touching any
            // preferences.
            val activity = activity ?: return@launch
            withContext(Dispatchers.Main) {
                Logger.d("progress0")

                // The fragment may have been removed while loading ran, and findPreference needs
                // an attached fragment.
                if (!isAdded) {
                    return@withContext
                }

                // The pro-gated boxes are only filled from the config when pro is unlocked;
                // otherwise they keep the state set by onCreatePreferences and updateAvailability.
                if (SupportUtils.isProUnlocked(activity)) {
                    findPreference<CheckBoxPreference>("widget_use_multi_sim")?.let {
                        it.isChecked =
                            widgetConfig?.isMultiSimEnabled ?: false
                    }
                    findPreference<CheckBoxPreference>("widget_show_in_status_bar")?.let {
                        it.isChecked =
                            widgetConfig?.isShowInStatusBar ?: false
                    }
                    val widgetLookPreference =
                        findPreference<CheckBoxPreference>("widget_use_widget_look_in_status_bar")
                    if (SupportUtils.hasNougatApi() && widgetLookPreference != null) {
                        widgetLookPreference.isChecked =
                            widgetConfig?.isUseWidgetLookInStatusBar ?: false
                    }
                }
                // Matches onCreatePreferences, which disables the roaming box below Nougat, so the
                // saved value is not shown there.
                if (SupportUtils.isNougatOrNewer()) {
                    setCheckBoxValue(
                        "widget_enable_roaming_split",
                        widgetConfig?.isRoamingEnabled ?: false
                    )
                }
                setCheckBoxValue(
                    "widget_split_download_upload", widgetConfig?.isSplitInAndOut ?: false
                )
                setCheckBoxValue(
                    "widget_display_decimals", widgetConfig!!.isDisplayDecimals
                )
                setCheckBoxValue(
                    "widget_display_network_type_icons", widgetConfig!!.isEnableNetworkTypeIcons
                )
                setCheckBoxValue(
                    "widget_data_sync_time", widgetConfig!!.isSyncTimeShown
                )
                refreshTextSizeSummary()
                refreshTextColorSummary()
                refreshBackgroundColorSummary()
                updateDataPlanPreference()
                // The seekbar holds the inverse of the alpha. Alpha 255 shows as 0 and alpha 55
                // shows as 200.
                findPreference<SeekBarPreference>("widget_transparency")?.let { it.value = 255 - widgetConfig!!.backgroundAlpha }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the key written by newInstance.
        arguments?.let {
            appWidgetId =
                it.getInt("app_widget_id", 0)
        }
    }

    /**
     * Called only when the multi-SIM box has just been checked, and its result is returned from
     * the click listener. It returns true only when the permission explanation dialog is shown.
     * That dialog's OK button requests READ_PHONE_STATE with request code 100, and Cancel unchecks
     * the box again.
     */
    private fun handleMultiSimClick(multiSimPreference: CheckBoxPreference): Boolean {
        if (!SupportUtils.hasPhoneStatePermission(context)) {
            val activity = activity ?: return false

            AlertDialog.Builder(activity)
                .setTitle(StringResources.phoneStatePermissionTitle)
                .setMessage(StringResources.phoneStatePermissionMessage)
                .setPositiveButton(StringResources.ok) { dialog, which ->
                    ActivityCompat.requestPermissions(
                        activity, arrayOf(android.Manifest.permission.READ_PHONE_STATE),
                        100
                    )
                    dialog.dismiss()
                }
                .setNegativeButton(StringResources.cancel) { dialog, which ->
                    multiSimPreference.isChecked = false
                    dialog.dismiss()
                }
                .show()
            return true
        }

        // Equality, so the note appears on API 28 alone and the method still returns false.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            val context = context ?: return false

            AlertDialog.Builder(context)
                .setTitle(StringResources.noteTitle)
                .setMessage(StringResources.multiSimApi28Message)
                .setPositiveButton(StringResources.ok, null)
                .show()
        }
        return false
    }

    private fun deleteWidget() {
        // The snackbar needs a view to anchor to, so nothing happens without one.
        val rootView = view ?: return

        // Deletion is deferred to the snackbar's dismissal. Tapping Undo dismisses it with the
        // action event, which is not in the list below, so the empty action is enough to cancel
        // the deletion.
        Snackbar
            .make(
                rootView,
                StringResources.widgetDeletedMessage,
                Snackbar.LENGTH_LONG
            )
            .setAction(
                StringResources.undo
            ) {
                // No action - bailout
            }
            .addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                    Logger.d("event:%s", event)
                    if (event == BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_SWIPE
                        || event == BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT
                        || event == BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_CONSECUTIVE
                        || event == BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_MANUAL
                    ) {
                        try {
                            // The config is flagged and saved before the widget id is released, so
                            // the stored config records the deletion even if the later steps fail.
                            widgetConfig?.isDeleted = true
                            viewModel?.saveConfig(widgetConfig)

                            val activity = activity ?: return
                            // Host id 0 is passed when building the host that releases this widget
                            // id.
                            val host = AppWidgetHost(activity.applicationContext, 0)
                            host.deleteAppWidgetId(appWidgetId)

                            Logger.d("Deleted widget %s.", appWidgetId)

                            val i = Intent(this@WidgetSettingsFragment.activity, MainActivity::class.java)
                            // CLEAR_TASK with NEW_TASK starts MainActivity as the root of a fresh
                            // task, so the settings screen is not left on the back stack.
                            i.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.startActivity(i)
                            activity.finish()
                        } catch (e: Exception) {
                            Logger.e(e)
                            CrashReporter.report(e)
                        }
                    }
                }
            }).show()

    }

    private fun setCheckBoxValue(key: String, checked: Boolean) {
        findPreference<CheckBoxPreference>(key)?.let {
            it.isChecked = checked
        }
    }

    /**
     * Each call pushes the current widgetConfig into the pager, so it must run again whenever the
     * config object is replaced.
     */
    private fun updateDataPlanPreference() {
        if (dataPlanPreference == null) {
            dataPlanPreference = findPreference("widget_data_plan")
        }
        dataPlanPreference?.setWidgetConfig(widgetConfig)
        dataPlanPreference?.setOrderingAsAdded(true)
        dataPlanPreference?.setFragmentManager(childFragmentManager)
    }

    private fun updateAvailability(availability: BillingAvailability) {
        Logger.d("availability:%s", availability)
        // Only the Available state counts as pro; every other state disables and unchecks both
        // status-bar options.
        val pro = availability is BillingAvailability.Available

        findPreference<CheckBoxPreference>("widget_show_in_status_bar")?.let {
            setCheckBoxState(it, pro, StringResources.proRequired)
        }
        findPreference<CheckBoxPreference>("widget_use_widget_look_in_status_bar")?.let {
            setCheckBoxState(it, pro, StringResources.proRequired)
            // Applied after the pro check, so below Nougat this box stays disabled even for pro
            // users.
            if (!SupportUtils.hasNougatApi()) {
                it.isEnabled = false
                it.isChecked = false
                it.setSummaryOff(StringResources.androidVersionUnsupported)
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        Logger.d(" ")
        addPreferencesFromResource(MiscResources.widgetSettings)

        val multiSimPref = findPreference<CheckBoxPreference>("widget_use_multi_sim")
        // When isBeforeAndroid9 is false, multi-SIM is turned off completely; otherwise it is
        // locked only when pro is not unlocked.
        if (!SupportUtils.isBeforeAndroid9()) {
            if (multiSimPref != null) {
                multiSimPref.isEnabled = false
                multiSimPref.isChecked = false
                multiSimPref.setSummaryOff(StringResources.multiSimUnsupported)
            }
        } else {
            val context = context
            // A missing context is treated the same as no pro access.
            if ((context == null || !SupportUtils.isProUnlocked(context)) && multiSimPref != null) {
                multiSimPref.isChecked = false
                multiSimPref.isEnabled = false
                multiSimPref.setSummaryOn(StringResources.proRequired)
                multiSimPref.setSummaryOff(StringResources.proRequired)
            }
        }

        if (multiSimPref != null) {
            // The box has already toggled when this runs. Because && short-circuits,
            // handleMultiSimClick is reached only when the box was turned on.
            multiSimPref.setOnPreferenceClickListener {
                (multiSimPref.isChecked && handleMultiSimClick(multiSimPref))
            }
        }

        // If the roaming preference is absent, the method returns here, and the colour and delete
        // handlers below are never attached.
        val roamingPref = findPreference<CheckBoxPreference>("widget_enable_roaming_split") ?: return
        if (!SupportUtils.isNougatOrNewer()) {
            roamingPref.isEnabled = false
            roamingPref.isChecked = false
            roamingPref.setSummaryOff(StringResources.androidVersionUnsupported)
        } else {
            roamingPref.setOnPreferenceClickListener {
                val context = context

                // Turning roaming split on shows a note, and Cancel unchecks it again; turning it
                // off returns false with no dialog.
                if (roamingPref.isChecked && context != null) {
                    AlertDialog.Builder(context)
                        .setTitle(StringResources.noteTitle)
                        .setMessage(StringResources.roamingSplitMessage)
                        .setPositiveButton(StringResources.ok) { dialog, _ -> dialog.dismiss() }
                        .setNegativeButton(StringResources.cancel) { dialog, _ ->
                            roamingPref.isChecked = false
                            dialog.dismiss()
                        }
                        .show()
                    return@setOnPreferenceClickListener true
                }
                return@setOnPreferenceClickListener false
            }
        }

        // The picker opens on the current background colour under the tag "background_color"; the
        // text colour picker below differs in title, colour, flag and tag.
        findPreference<Preference>("widget_background_color")?.setOnPreferenceClickListener {
            val title = getString(StringResources.backgroundColorTitle)
            val config =
                widgetConfig!!
            val fragment: DialogFragment = ColourPickerDialogFragment.newInstance3(
                title,
                config.backgroundColor,
                true
            )
            fragmentManager?.let { fragment.show(it, "background_color") }
            return@setOnPreferenceClickListener true
        }

        findPreference<Preference>("widget_text_color")?.setOnPreferenceClickListener {
            val title = getString(StringResources.textColorTitle)
            val config =
                widgetConfig!!
            val fragment: DialogFragment = ColourPickerDialogFragment.newInstance3(
                title,
                config.textColor,
                false
            )
            fragmentManager?.let { fragment.show(it, "text_color") }
            return@setOnPreferenceClickListener true
        }

        // checkNotNull throws IllegalStateException if the inflated screen has no delete
        // preference.
        checkNotNull(
            findPreference<Preference>("widget_delete_config")
        ).setOnPreferenceClickListener {
            // With no context, no dialog appears, but the click is still reported as handled.
            context?.let { context ->
                AlertDialog.Builder(context)
                    .setTitle(StringResources.deleteWidgetTitle)
                    .setMessage(StringResources.deleteWidgetMessage)
                    .setPositiveButton(StringResources.delete) { _, _ ->
                        deleteWidget()
                    }
                    .setNegativeButton(StringResources.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
            true
        }
    }

    /**
     * Paired with onResume, so changes made while paused are not delivered here.
     */
    override fun onPause() {
        prefs?.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onPreferenceStartFragment(
        caller: PreferenceFragmentCompat,
        pref: Preference
    ): Boolean {
        Logger.d("prefs")
        return true
    }

    override fun onResume() {
        super.onResume()
        prefs?.registerOnSharedPreferenceChangeListener(this)
        // Reset each time the fragment resumes.
        pendingRefresh = false
    }

    /**
     * Every changed key rebuilds widgetConfig through the loader when one is set; without a loader
     * the config stays as it was.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        Logger.d("%s", key)
        val loader = configLoader
        if (loader != null) {
            widgetConfig = loader.loadConfig(sharedPreferences, key)
        }
        // Only the multi-SIM key updates the data-plan pager; other keys just swap the config.
        if (key == "widget_use_multi_sim") {
            updateDataPlanPreference()
        }
    }

    private fun refreshTextColorSummary() {
        val preference = findPreference<Preference>("widget_text_color")
        if (preference != null) {
            // The stored name is passed through localizeColorName before it becomes the summary.
            val localizedName = widgetConfig!!.textColor
                .let { localizeColorName(it) }
            preference.summary = localizedName
        }
    }

    /**
     * The config stores twice the displayed size, and the UI shows at least 12. For example, 30 dp
     * shows as 15, 25 dp shows as 12 through integer division, and 20 dp gives 10, which is raised
     * to 12.
     */
    private fun refreshTextSizeSummary() {
        val preference = findPreference<SeekBarPreference>("widget_text_size2")

        if (preference != null) {
            // In UI we show sizes that are 2 times smaller than values from widget config.

            val widgetTextSizeDividedByTwo =
                widgetConfig!!.textSizeDp.toInt() / 2
            preference.value = widgetTextSizeDividedByTwo.coerceAtLeast(12)
        }
    }

    /**
     * Matches case-insensitively against the English colour array and returns the entry at the
     * same index of the localized array, so both arrays must share order. For example, "RED"
     * matches "Red" at index 2 and returns localized entry 2. A name that is not found is returned
     * unchanged.
     */
    private fun localizeColorName(colorName: String): String {
        val englishColorNames = resources.getStringArray(AttrIds.englishColorNames)

        for (englishIndex in englishColorNames.indices) {
            if (englishColorNames[englishIndex].equals(colorName, true)) {
                val localizedColorNames = resources.getStringArray(AttrIds.localizedColorNames)
                return localizedColorNames[englishIndex]
            }
        }
        return colorName
    }

    private fun refreshBackgroundColorSummary() {
        val preference =
            findPreference<Preference>("widget_background_color")
        if (preference != null) {
            val localizedName =
                widgetConfig!!.backgroundColor
                    .let { localizeColorName(it) }
            preference.summary = localizedName
        }
    }

    /**
     * Enabling only sets isEnabled; it does not restore the checked state or the earlier summary.
     */
    private fun setCheckBoxState(pref: CheckBoxPreference, enabled: Boolean, checkBoxText: Int) {
        pref.isEnabled = enabled
        if (!enabled) {
            pref.isChecked = false
            pref.setSummary(checkBoxText)
        }
    }

    fun setConfigLoader(loader: WidgetConfigLoader?) {
        configLoader = loader
    }

    /**
     * Refreshes both colour summaries and the data-plan pager, but not the checkboxes,
     * transparency or text size.
     */
    fun onWidgetConfigLoaded(widgetConfig: WidgetConfig) {
        Logger.i("%s", widgetConfig)
        this.widgetConfig = widgetConfig
        refreshTextColorSummary()
        refreshBackgroundColorSummary()
        updateDataPlanPreference()
    }

    interface OnDataPlanChangedListener {
        fun onDataPlanChanged(
            key: String?,
            billingCycle: BillingCycle,
            billingDay: Long?,
            dataLimitInDollars: Int,
            perMb: Boolean
        )
    }

    interface OnPreferenceChangedListener {
        fun onPreferenceChanged(key: String?, checked: Boolean, indefinite: Boolean)
    }

    interface OnSettingChangedListener {
        fun onSettingChanged(key: String, newValue: Boolean)
    }

    interface OnValueChangedListener {
        fun onTextValueChanged(summary: String?)

        fun onLongValueChanged(key: String?, newValue: Long)
    }

    companion object {
        /**
         * Stores the id under the key that onCreate reads back.
         */
        fun newInstance(appWidgetId: Int): WidgetSettingsFragment {
            val fragment = WidgetSettingsFragment()
            val args = Bundle()
            args.putInt("app_widget_id", appWidgetId)
            fragment.arguments = args
            return fragment
        }
    }
}
