/*
 * Shows a widget's billing cycle as a card with a clock icon, a header, an edit button and a
 * one-line summary. On creation the fragment asks its view model to load the widget config on a
 * background dispatcher. The composable content collects the view state and turns its config into
 * the summary through formatBillingCycle, which reads the "default" billing cycle config. Tapping
 * edit opens BillingCycleDialogFragment with the current config. The formatters are built in
 * onActivityCreated; until then they are null, and each ?.format call passes null into the string.
 */
package com.dalvivik.android.datacounter.legacy.fragment

import android.os.Bundle
import android.text.format.DateFormat
import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import app.button.AppButton
import app.button.ButtonSize
import app.button.ButtonStyle
import app.icons.ClockIcon
import app.icons.IconPack
import logging.Logger
import strings.CommonStrings
import app.theme.AppTheme
import app.settings.widget.BillingCycleFragmentBase
import app.widget.state.WidgetConfigViewModel
import com.dalvivik.android.datacounter.AttrIds
import com.dalvivik.android.datacounter.StringResources
import com.dalvivik.android.datacounter.StyleIds
import com.dalvivik.android.datacounter.config.WidgetConfig
import com.dalvivik.android.datacounter.legacy.model.BillingCycle
import solbelio.BillingCycleDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class BillingCycleSettingsFragment : BillingCycleFragmentBase() {
    private val viewModel: WidgetConfigViewModel by viewModels()

    /**
     * Built in onActivityCreated from a best-fit pattern for the default locale, and used for the
     * date or time arguments of every summary variant.
     */
    private var timeFormat: SimpleDateFormat? = null
    private var dateFormat: SimpleDateFormat? = null

    /**
     * Private and never reassigned in this class, so loadWidgetConfig always asks for id 0.
     */
    private var widgetId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.d("")
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so lifecycleScope and the viewModels() delegate are ready
        // when the load starts.
        loadWidgetConfig()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        timeFormat = SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), ""), Locale.getDefault())
        dateFormat = SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), ""), Locale.getDefault())
    }

    /**
     * A null config or a null cycle falls into the AllTime text, and Boot yields an empty summary.
     * Each other cycle picks a plain or a with-time resource depending on hasHourAndMinute. The
     * with-time variants pass two renderings of getCycleStart(0): one through the device's time
     * format for this context, which follows its 12/24-hour setting, and one through timeFormat.
     */
    private fun formatBillingCycle(widgetConfig: WidgetConfig?): String {
        val billingCycleConfig = widgetConfig?.getBillingCycleConfig("default")
        val cycle = billingCycleConfig?.billingCycle
        return when (cycle) {
            BillingCycle.AllTime, null -> getString(StringResources.billingCycleAllTime)
            BillingCycle.Yearly -> getString(StringResources.billingCycleYearly)
            BillingCycle.Monthly -> {
                // The !! cannot throw here, because cycle is non-null only when billingCycleConfig
                // is non-null.
                val startDay = billingCycleConfig!!.monthlyStartDate
                // startDay is 1-based and indexes the ordinals array at startDay - 1. For example,
                // 3 reads ordinals[2], so startDay must lie between 1 and the array's length.
                if (billingCycleConfig.hasHourAndMinute()) {
                    getString(
                        StringResources.billingCycleMonthlyWithTime,
                        startDay,
                        resources.getStringArray(AttrIds.ordinals)[startDay - 1],
                        DateFormat.getTimeFormat(context).format(
                            billingCycleConfig.getCycleStart(
                                0
                            )
                        ),
                        timeFormat
                            ?.format(billingCycleConfig.getCycleStart(0))
                    )
                } else {
                    getString(
                        StringResources.billingCycleMonthly,
                        startDay,
                        resources.getStringArray(AttrIds.ordinals)[startDay - 1],
                        dateFormat
                            ?.format(billingCycleConfig.getCycleStart(0))
                    )
                }
            }

            BillingCycle.Weekly -> {
                if (billingCycleConfig!!.hasHourAndMinute()) {
                    // The plural form is chosen by numOfBillingCycles, which is also passed as an
                    // argument together with its ordinal at index n - 1. For example, 2 selects
                    // the plural form for quantity 2 and reads ordinals[1]. The widgetConfig!!
                    // holds because billingCycleConfig came from it.
                    resources.getQuantityString(
                        StyleIds.billingCycleWeeklyWithTime,
                        billingCycleConfig.numOfBillingCycles,
                        formatWeeklyStartDay(widgetConfig!!),
                        DateFormat.getTimeFormat(context).format(
                            billingCycleConfig.getCycleStart(
                                0
                            )
                        ),
                        timeFormat?.format(
                            billingCycleConfig.getCycleStart(
                                0
                            )
                        ),
                        billingCycleConfig.numOfBillingCycles,
                        resources.getStringArray(AttrIds.ordinals)[billingCycleConfig.numOfBillingCycles - 1]
                    )
                } else {
                    // Same arguments as the with-time weekly text, minus the device-format time,
                    // with dateFormat instead of timeFormat.
                    resources.getQuantityString(
                        StyleIds.billingCycleWeekly,
                        billingCycleConfig.numOfBillingCycles,
                        formatWeeklyStartDay(widgetConfig!!),
                        dateFormat?.format(
                            billingCycleConfig.getCycleStart(
                                0
                            )
                        ),
                        billingCycleConfig.numOfBillingCycles,
                        resources.getStringArray(AttrIds.ordinals)[billingCycleConfig.numOfBillingCycles - 1]
                    )
                }
            }

            BillingCycle.Daily -> {
                if (billingCycleConfig!!.hasHourAndMinute()) {
                    // Daily texts pass the cycle count for plural selection and as an argument,
                    // but no ordinal, so no array index is involved.
                    resources.getQuantityString(
                        StyleIds.billingCycleDailyWithTime,
                        billingCycleConfig.numOfBillingCycles,
                        DateFormat.getTimeFormat(context).format(
                            billingCycleConfig.getCycleStart(
                                0
                            )
                        ),
                        timeFormat?.format(
                            billingCycleConfig.getCycleStart(
                                0
                            )
                        ),
                        billingCycleConfig.numOfBillingCycles
                    )
                } else {
                    resources.getQuantityString(
                        StyleIds.billingCycleDaily,
                        billingCycleConfig.numOfBillingCycles,
                        dateFormat?.format(
                            billingCycleConfig.getCycleStart(0)
                        ),
                        billingCycleConfig.numOfBillingCycles
                    )
                }
            }

            BillingCycle.ManualReset -> {
                // Manual reset shows only the cycle start through timeFormat. It has no plain or
                // with-time split.
                getString(
                    StringResources.billingCycleManualReset,
                    timeFormat?.format(billingCycleConfig!!.getCycleStart(0))
                )
            }

            BillingCycle.Boot -> ""
        }
    }

    /**
     * Converts a Calendar weekday constant into an index for the weekdays array. Monday, and any
     * value not matched below, fall into the else branch and give 0.
     */
    private fun formatWeeklyStartDay(widgetConfig: WidgetConfig): String {
        val weeklyStartDay = widgetConfig.getBillingCycleConfig("default")
            .weeklyStartDay
        // The weekday names array starts on Monday
        val billingCycleStartDayPosition: Int = when (weeklyStartDay) {
            // Sunday is the last entry, index 6, because the array is Monday-first while Calendar
            // numbers Sunday as 1.
            Calendar.SUNDAY -> 6
            Calendar.TUESDAY -> 1
            Calendar.WEDNESDAY -> 2
            Calendar.THURSDAY -> 3
            Calendar.FRIDAY -> 4
            Calendar.SATURDAY -> 5
            else -> {
                0
            }
        }

        return resources.getStringArray(AttrIds.weekdays)[billingCycleStartDayPosition]
    }

    private fun loadWidgetConfig() {
        // Runs on Dispatchers.Default inside lifecycleScope, so the load stays off the main thread
        // and is cancelled when the fragment's lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.Default) {
            viewModel.loadWidgetConfig(widgetId)
            activity?.run { runOnUiThread { this@BillingCycleSettingsFragment.isAdded } }
        }
    }

    /**
     * Forwards a config to the view model's saveConfig. The dialog below gets the config through
     * its own setWidgetConfig, not through this method.
     */
    fun setWidgetConfig(widgetConfig: WidgetConfig) {
        viewModel.saveConfig(widgetConfig)
    }

    @Composable
    override fun FragmentContent() {
        AppTheme {
            // collectAsState recomposes this content on each viewStateFlow emission, so the
            // summary is reformatted whenever the loaded config changes.
            val viewState by hiltViewModel<WidgetConfigViewModel>().viewStateFlow.collectAsState()
            val widgetConfig = viewState.widgetConfig
            FragmentContent(formatBillingCycle(widgetConfig)) {
                // The click is ignored while the config is still null. Once loaded, the dialog is
                // shown in the parent fragment manager under the tag "billing_cycle".
                widgetConfig?.also { config ->
                    BillingCycleDialogFragment.newInstance()
                        .apply { setWidgetConfig(config) }
                        .show(parentFragmentManager, "billing_cycle")
                }
            }
        }
    }

    /**
     * Stateless layout: it takes the ready summary text and the edit action, and the default click
     * does nothing.
     */
    @Composable
    private fun FragmentContent(billingCycle: String, onClick: () -> Unit = {}) {
        Card(
            backgroundColor = AppTheme.colors.cardBackground,
            border = BorderStroke(1.dp, AppTheme.colors.cardBorder),
            shape = AppTheme.shapes.card,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.contentPadding),
                modifier = Modifier.padding(AppTheme.dimens.contentPadding),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.itemSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null contentDescription marks the icon as decorative, so accessibility
                    // services skip it.
                    Icon(IconPack.ClockIcon, contentDescription = null)
                    Text(
                        stringResource(StringResources.billingCycleHeader),
                        modifier = Modifier.weight(1f),
                        style = AppTheme.typography.title
                    )

                    AppButton(
                        stringResource(CommonStrings.editLabel),
                        onClick,
                        style = ButtonStyle.Text,
                        size = ButtonSize.Small
                    )
                }

                // The summary sits beneath the header row in the secondary text color, one
                // contentPadding apart.
                Text(billingCycle, color = AppTheme.colors.secondaryText, style = AppTheme.typography.body)
            }
        }
    }
}
