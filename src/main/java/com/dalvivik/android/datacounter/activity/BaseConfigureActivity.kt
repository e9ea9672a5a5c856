/*
 * Runs the configuration screen for a home-screen widget. It builds an initial WidgetConfig from
 * the activity's manifest metadata, the launching intent and the widget id, hands it to the view
 * model, and redraws a preview each time the view model's state changes. Settings fragments report
 * edits through the two listener callbacks. Each edit changes the config inside transformConfig,
 * asks for a usage refresh and pushes the current config back to the billing-cycle fragment.
 * Saving calls updateWidgetData, and the view model's data-updated event makes the activity return
 * RESULT_OK with the widget id and finish.
 */
package com.dalvivik.android.datacounter.activity

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics3.FirebaseAnalyticsHelper
import configure.WidgetComposables
import widget2.WidgetConfigFactory
import app.launch.WindowInsetsPadding
import app.settings.widget.WidgetSettingsFragment.OnDataPlanChangedListener
import app.settings.widget.WidgetSettingsFragment.OnPreferenceChangedListener
import app.widget.state.WidgetConfigViewModel
import app.widget.state.WidgetConfigViewState
import app.widget.applyRoundedOutline
import app.support.AppIconLoader.dpToPx
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.config.BillingCycleConfig
import com.dalvivik.android.datacounter.config.WidgetConfig
import com.dalvivik.android.datacounter.legacy.fragment.BillingCycleSettingsFragment
import com.dalvivik.android.datacounter.legacy.model.BillingCycle
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber
import widget.WidgetViewFactory

class BaseConfigureActivity : HiltAppCompatActivity(), View.OnClickListener, OnDataPlanChangedListener, OnPreferenceChangedListener {
    @Inject
    lateinit var configStore: FirebaseAnalyticsHelper

    /**
     * Stays 0 when the launching intent has no extras; if extras exist but lack the id, it becomes
     * AppWidgetManager.INVALID_APPWIDGET_ID instead.
     */
    private var widgetId: Int = 0
    private val viewBuilder = WidgetViewFactory()
    private val viewModel: WidgetConfigViewModel by viewModels()
    private var billingCycleFragment: BillingCycleSettingsFragment? = null
    private var previewContainer: ViewGroup? = null

    /**
     * Reads the view model's current state, so callers must handle a null config.
     */
    private val widgetConfig: WidgetConfig?
        get() = viewModel.viewStateFlow.value.widgetConfig

    /**
     * The widget host reads the id from the standard "appWidgetId" extra, which is why the result
     * intent carries it.
     */
    private fun setResultAndFinish(widgetId: Int) {
        val resultValue = Intent()
        resultValue.putExtra("appWidgetId", widgetId)
        setResult(RESULT_OK, resultValue)
        finish()
    }

    private fun refreshState() {
        viewModel.refreshUsage()
    }

    private fun startCollectors() {
        // A widget id event ends the configuration successfully
        lifecycleScope.launch {
            // Collection starts each time the activity reaches STARTED and is cancelled when it
            // stops, so no preview is rendered and finish is not called while the activity is in
            // the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.dataUpdatedEvent.collect {
                    setResultAndFinish(it.value)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewStateFlow.collect {
                    renderWidget(it)
                }
            }
        }
    }

    private fun updateEnabledState(
        subscriberId: String?,
        isEnabled: Boolean,
        isVisibleOnEmpty: Boolean,
        widgetConfig: WidgetConfig
    ) {
        // Sets both flags on the billing-cycle config that the widget config returns for this
        // subscriber, which may be null.
        val allDataUsageConfig: BillingCycleConfig = widgetConfig.getBillingCycleConfig(subscriberId)
        allDataUsageConfig.setEnabled(isEnabled)
        allDataUsageConfig.setVisibleOnNoDataUsage(isVisibleOnEmpty)
    }

    private fun updateBillingCycle(
        subscriberId: String?,
        billingCycle: BillingCycle?,
        timestampOfAResetInMillis: Long?,
        numOfBillingCycles: Int,
        widgetConfig: WidgetConfig
    ) {
        val allDataUsageConfig: BillingCycleConfig = widgetConfig.getBillingCycleConfig(subscriberId)
        allDataUsageConfig.setBillingCycle(billingCycle)
        allDataUsageConfig.setTimestampOfAResetInMillis(timestampOfAResetInMillis)
        allDataUsageConfig.setNumOfBillingCycles(numOfBillingCycles)
        val billingCycleConfigMap: MutableMap<String?, BillingCycleConfig?> =
            widgetConfig.getBillingCycleConfigMap()
        // Clearing before re-adding leaves at most one entry. For subscriber "A" the map ends as
        // {A: config}; for a null subscriber it ends empty, even though the config was still
        // updated above.
        billingCycleConfigMap.clear()
        if (subscriberId != null) {
            billingCycleConfigMap.put(subscriberId, allDataUsageConfig)
        }
    }

    private fun renderWidget(state: WidgetConfigViewState) {
        val config = state.widgetConfig
        // With no config or no preview lines, the previous preview is left on screen.
        if (config == null || state.previewLines.isEmpty()) {
            return
        }
        val v: View = viewBuilder
            .build2(this, config, state.previewLines, false)
            .apply(applicationContext, previewContainer)
        // The cast requires the built view to carry LinearLayout.LayoutParams; any other type
        // throws here.
        val lyParam = v.layoutParams as LinearLayout.LayoutParams
        lyParam.topMargin = dpToPx(this, 16)
        v.setOnClickListener(this)
        val outValue = android.util.TypedValue()
        theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
        // Old views are removed before the new one is added, so the container shows a single
        // preview.
        previewContainer?.removeAllViews()
        v.applyRoundedOutline()
        previewContainer?.addView(v)
    }

    public override fun onDataPlanChanged(
        subscriberId: String?,
        billingCycle: BillingCycle,
        timestampOfAResetInMillis: Long?,
        numOfBillingCycles: Int,
        useForWifiToo: Boolean
    ) {
        Timber.d("subscriberId:%s", subscriberId)

        // The Wi-Fi flag is only logged and never reaches the config.
        if (useForWifiToo) {
            Timber.w("useForWifiToo=true, but that is not supported here.")
        }
        // Inside the lambda, this is the WidgetConfig being transformed.
        viewModel.transformConfig {
            updateBillingCycle(subscriberId, billingCycle, timestampOfAResetInMillis, numOfBillingCycles, this)
        }
        // After the change, usage is reloaded, and the fragment is given the config that is
        // current once transformConfig has returned.
        refreshState()
        val cfg = widgetConfig
        if (cfg != null) {
            billingCycleFragment?.setWidgetConfig(cfg)
        }
    }

    override fun onClick(view: View) {
        // The preview container also sends clicks here, but only the save button has an effect.
        when (view.getId()) {
            R.id.button_save -> {
                viewModel.updateWidgetData()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_configure)

        // Setting a canceled result first means that leaving the screen without saving reports a
        // cancellation to the widget host.
        setResult(Activity.RESULT_CANCELED)
        val extras = getIntent().getExtras()
        val idFromIntent = extras?.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID)
        widgetId = idFromIntent ?: 0
        Timber.d("appWidgetId:%s", widgetId)

        // Loads this activity's manifest metadata, which the factory uses with the intent and id
        // to build the starting config.
        val appInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
        val factory = WidgetConfigFactory(applicationContext)
        val newConfig = factory.createWidgetConfig2(appInfo, getIntent(), widgetId)
        viewModel.setConfig(newConfig)

        findViewById<View>(R.id.button_save)?.setOnClickListener(this)
        previewContainer = findViewById<ViewGroup?>(R.id.widget_preview)
        previewContainer?.setOnClickListener(this)

        // If no fragment has this tag, the reference stays null, and the later setWidgetConfig
        // calls are skipped.
        billingCycleFragment = getSupportFragmentManager().findFragmentByTag("billing_cycle_prefs") as? BillingCycleSettingsFragment
        billingCycleFragment?.setWidgetConfig(newConfig)

        // Both views must exist in activity_configure, or the non-null assertions throw.
        WindowInsetsPadding.applyTopInsetPadding(findViewById(R.id.top_bar)!!)
        WindowInsetsPadding.applySystemBarsPadding(findViewById(R.id.main_content)!!)

        val composeView = findViewById<ComposeView>(R.id.compose_view)
        composeView?.setContent(WidgetComposables.content)

        // Collectors are registered before the first usage refresh, but they only collect once the
        // activity reaches STARTED.
        startCollectors()
        refreshState()
    }

    /**
     * Follows the same update, refresh and fragment-resync order as onDataPlanChanged, but it
     * changes only the subscriber's enabled and show-when-empty flags.
     */
    override fun onPreferenceChanged(subscriberId: String?, isEnabled: Boolean, isVisibleOnEmpty: Boolean) {
        Timber.d("subscriberId:%s, isEnabled:%s, isVisibleOnEmpty:%s", subscriberId, isEnabled, isVisibleOnEmpty)

        viewModel.transformConfig {
            updateEnabledState(subscriberId, isEnabled, isVisibleOnEmpty, this)
        }
        refreshState()
        val cfg = widgetConfig
        if (cfg != null) {
            billingCycleFragment?.setWidgetConfig(cfg)
        }
    }
}
