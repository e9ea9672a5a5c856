/*
 * Shows one widget's billing cycle as the summary of a single preference and opens a dialog to
 * change it. On creation the widget config is fetched on a background coroutine, and the summary
 * is then redrawn on the UI thread only while the fragment is still attached. A caller can also
 * push a new config with setWidgetConfig, which redraws the summary at once. The summary is built
 * from the config's "default" billing-cycle entry, using one plural or string resource per cycle
 * kind together with the date and time formats that are created in onActivityCreated.
 */
package com.dalvivik.android.datacounter.fragment

import android.os.Bundle
import android.text.format.DateFormat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.dalvivik.android.datacounter.ArrayRes
import com.dalvivik.android.datacounter.PluralsRes
import com.dalvivik.android.datacounter.PreferenceRes
import com.dalvivik.android.datacounter.StringIds
import com.dalvivik.android.datacounter.config.WidgetConfig
import com.dalvivik.android.datacounter.model.BillingCycle
import logging.Logger
import viewmodel.WidgetConfigViewModel
import dialog.BillingCycleDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BillingCycleSettingsFragment : PreferenceFragmentCompat() {
    private var widgetConfig: WidgetConfig? = null

    private var timeFormat: SimpleDateFormat? = null

    private var dateFormat: SimpleDateFormat? = null

    private var widgetId = 0

    private var viewModel: WidgetConfigViewModel? = null

    /**
     * Until this runs, both formats are null, so the ?.format calls in getSummaryText pass null as
     * their format argument.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        timeFormat = SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), ""), Locale.getDefault())
        dateFormat = SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), ""), Locale.getDefault())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.d("")
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so it is created before loadWidgetConfig
        // reads from it.
        viewModel = ViewModelProvider(this).get(WidgetConfigViewModel::class.java)
        loadWidgetConfig()
    }

    private fun loadWidgetConfig() {
        // The lookup runs on Dispatchers.Default, and the result is written to the field before
        // the UI-thread hop that reads it.
        lifecycleScope.launch(Dispatchers.Default) {
            widgetConfig = viewModel?.getWidgetConfig(widgetId)
            // Preference summaries must be set on the UI thread, and if the fragment has no
            // activity, no refresh is posted.
            activity?.runOnUiThread {
                refreshSummaryIfAttached()
            }
        }
    }

    private fun refreshSummaryIfAttached() {
        // The load can finish after the fragment is detached, when resources and findPreference
        // would no longer be usable.
        if (isAdded) {
            updateSummary()
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(PreferenceRes.billing_cycle_settings)
        // If the preference is missing from the inflated XML, no click listener is attached.
        val billingCyclePreference = findPreference<Preference>("widget_billing_cycle") ?: return
        billingCyclePreference.onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
            val dialogFragment = BillingCycleDialog.newInstance()
            // Passes the field as it stands, which is still null if the background load has not
            // finished.
            dialogFragment.setWidgetConfig(widgetConfig)
            // With no fragment manager the dialog is not shown, yet the click is still reported as
            // handled.
            fragmentManager?.let { dialogFragment.show(it, "billing_cycle") }
            true
        }
    }

    /**
     * Sets the field and redraws in the caller's thread, with no isAdded check.
     */
    fun setWidgetConfig(widgetConfig: WidgetConfig) {
        this.widgetConfig = widgetConfig
        updateSummary()
    }

    private fun updateSummary() {
        Logger.d("")
        findPreference<Preference>("widget_billing_cycle")?.let { preference ->
            preference.summary = getSummaryText()
        }
    }

    /**
     * A null config or a null "default" cycle entry falls back to the all-time text, as does a
     * null cycle kind, while Boot yields an empty summary.
     */
    private fun getSummaryText(): String = widgetConfig?.getBillingCycleConfig("default")?.run {
        return@run when (billingCycle) {
            BillingCycle.Daily -> {
                if (hasHourAndMinute()) {
                    // numOfBillingCycles picks the plural form and, in the daily case without a
                    // time, also fills a format argument.
                    resources.getQuantityString(
                        PluralsRes.billing_cycle_daily_with_time,
                        numOfBillingCycles,
                        DateFormat.getTimeFormat(context).format(getCycleStart(0)),
                        timeFormat?.format(getCycleStart(0)),
                    )
                } else {
                    resources.getQuantityString(
                        PluralsRes.billing_cycle_daily,
                        numOfBillingCycles,
                        dateFormat?.format(getCycleStart(0)),
                        numOfBillingCycles,
                    )
                }
            }
            BillingCycle.Weekly -> {
                if (hasHourAndMinute()) {
                    // The ordinal word is looked up at index numOfBillingCycles - 1, so 2 reads
                    // the second entry of the ordinals array.
                    resources.getQuantityString(
                        PluralsRes.billing_cycle_weekly_with_time,
                        numOfBillingCycles,
                        getWeekStartDayName(),
                        DateFormat.getTimeFormat(context).format(getCycleStart(0)),
                        timeFormat?.format(getCycleStart(0)),
                        numOfBillingCycles,
                        resources.getStringArray(ArrayRes.ordinals)[numOfBillingCycles - 1],
                    )
                } else {
                    resources.getQuantityString(
                        PluralsRes.billing_cycle_weekly,
                        numOfBillingCycles,
                        getWeekStartDayName(),
                        dateFormat?.format(getCycleStart(0)),
                        resources.getStringArray(ArrayRes.ordinals)[numOfBillingCycles - 1],
                    )
                }
            }
            BillingCycle.Monthly -> {
                if (hasHourAndMinute()) {
                    // monthlyStartDate is passed both as a number and as an ordinal word, so 15 is
                    // paired with ordinals entry 14.
                    getString(
                        StringIds.billing_cycle_monthly_with_time,
                        monthlyStartDate,
                        resources.getStringArray(ArrayRes.ordinals)[monthlyStartDate - 1],
                        DateFormat.getTimeFormat(context).format(getCycleStart(0)),
                        timeFormat?.format(getCycleStart(0)),
                    )
                } else {
                    getString(
                        StringIds.billing_cycle_monthly,
                        monthlyStartDate,
                        resources.getStringArray(ArrayRes.ordinals)[monthlyStartDate - 1],
                        dateFormat?.format(getCycleStart(0)),
                    )
                }
            }
            BillingCycle.Yearly -> {
                getString(StringIds.billing_cycle_yearly)
            }
            BillingCycle.ManualReset -> {
                // Only the format in timeFormat is applied here, with no check of
                // hasHourAndMinute.
                getString(StringIds.billing_cycle_manual_reset, timeFormat?.format(getCycleStart(0)))
            }
            BillingCycle.Boot -> ""
            BillingCycle.AllTime, null -> getString(StringIds.billing_cycle_all_time)
        }
    } ?: getString(StringIds.billing_cycle_all_time)

    private fun getWeekStartDayName(): String {
        // Maps a Sunday-first Calendar day to its 1-based position in the Monday-first weekday array
        val weekStartDay = when (widgetConfig?.getBillingCycleConfig("default")?.weeklyStartDay) {
            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            Calendar.SATURDAY -> 6
            Calendar.SUNDAY -> 7
            else -> 1
        }
        // Null or unrecognized days fall back to 1, the first entry, while Calendar.SUNDAY maps to
        // 7 and reads index 6.
        return resources.getStringArray(ArrayRes.weekdays)[weekStartDay - 1]
    }
}
