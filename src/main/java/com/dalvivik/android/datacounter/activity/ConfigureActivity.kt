/*
 * Runs the setup screen for a home-screen widget. It loads the widget's saved config, draws a live
 * preview and lets the embedded billing-cycle fragment change that config. Each change redraws the
 * preview and is handed back to the fragment. The saved config and any preview updates share one
 * WidgetConfig instance held in widgetConfig. Save stores that config through the view model,
 * reports RESULT_OK with the widget id, closes the screen and asks WidgetUpdateService to refresh
 * the widget.
 */
package com.dalvivik.android.datacounter.activity

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.config.WidgetConfig
import com.dalvivik.android.datacounter.fragment.BillingCycleSettingsFragment
import com.dalvivik.android.datacounter.model.BillingCycle
import com.dalvivik.android.datacounter.service.WidgetUpdateService
import datasource.WidgetDataSourceFactory
import preferences.AppPreferences
import util.DisplayUtil
import util.ProStatusUtil
import timber.log.Timber
import tracking.ScreenTracker
import viewmodel.WidgetConfigViewModel
import widget.WidgetPreviewBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import settings.BillingCycleSettings
import components.AppComponents
import javax.inject.Inject

class ConfigureActivity : BaseWidgetActivity(), View.OnClickListener, BillingCycleSettings.BillingCycleSettingsListener {
    private var widgetConfig: WidgetConfig? = null
    private var container: ViewGroup? = null
    private var billingCycleSettingsFragment: BillingCycleSettingsFragment? = null
    /**
     * The default 0 is the same value as AppWidgetManager.INVALID_APPWIDGET_ID, and it is used
     * when the launching intent has no extras.
     */
    private var appWidgetId = 0
    private var viewModel: WidgetConfigViewModel? = null

    @Inject
    lateinit var appSettings: ScreenTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The widget id is written into this store before loadWidgetConfig is called below.
        val store = AppPreferences.getInstance(applicationContext).widgetConfigStore()
        // The result defaults to canceled, so if the user backs out, the widget host gets
        // RESULT_CANCELED and does not keep the widget; only saveConfig switches it to RESULT_OK.
        setResult(RESULT_CANCELED)
        val bundle = intent.extras
        if (bundle != null) {
            appWidgetId = bundle.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID,
            )
            store.appWidgetId = appWidgetId
            Timber.d("appWidgetId:%s", appWidgetId)
        }
        findViewById<View>(R.id.save).setOnClickListener(this)
        val config = store.loadWidgetConfig()
        widgetConfig = config
        container = findViewById(R.id.previewContainer)
        // The container and the rendered preview send clicks to onClick, but only the save button
        // is matched there, so tapping the preview only shows its ripple.
        container?.setOnClickListener(this)
        renderWidgetPreview()

        // If no fragment has this tag, the lookup gives null and the config hand-off is skipped;
        // when the fragment does exist, config must be non-null or the !! throws.
        billingCycleSettingsFragment = supportFragmentManager.findFragmentByTag("billing_cycle_prefs") as? BillingCycleSettingsFragment
        billingCycleSettingsFragment?.setWidgetConfig(config!!)

        viewModel = ViewModelProvider(this)[WidgetConfigViewModel::class.java]
    }

    private fun saveConfig() {
        widgetConfig?.let { config ->
            if (config.widgetId != 0) {
                viewModel?.saveWidgetConfig(config)

                val resultValue = Intent()
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, config.widgetId)
                setResult(RESULT_OK, resultValue)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.save -> {
                saveConfig()
                // The update is requested after finish(), using the id from the launching intent
                // rather than config.widgetId.
                finish()
                WidgetUpdateService.updateWidget(applicationContext, appWidgetId)
            }
        }
    }

    override fun onBillingCycleSelected(
        subscriberId: String?,
        billingCycle: BillingCycle?,
        timestampOfAResetInMillis: Long?,
        numOfBillingCycles: Int,
        useForWifiToo: Boolean,
    ) {
        Timber.d("subscriberId:%s", subscriberId)
        // The Wi-Fi flag is only logged and is never stored in the config.
        if (useForWifiToo) {
            Timber.w("useForWifiToo=true, but that is not supported here.")
        }
        widgetConfig?.let {
            val billingCycleConfig = it.getBillingCycleConfig(subscriberId)
            billingCycleConfig.billingCycle = billingCycle
            billingCycleConfig.timestampOfAResetInMillis = timestampOfAResetInMillis
            billingCycleConfig.numOfBillingCycles = numOfBillingCycles

            val billingCycleConfigMap = it.billingCycleConfigMap
            // The map is cleared and refilled with this one entry, so only one subscriber keeps a
            // billing cycle: a map holding entries for A and B ends up holding only A after A is
            // chosen.
            billingCycleConfigMap.clear()
            billingCycleConfigMap!![subscriberId] = billingCycleConfig

            renderWidgetPreview()

            billingCycleSettingsFragment?.setWidgetConfig(it)
        }
    }

    private fun renderWidgetPreview() {
        // The data source and view are built on the default dispatcher, and only the container
        // swap switches to Main.
        lifecycleScope.launch(Dispatchers.Default) {
            val previewBuilder = WidgetPreviewBuilder()
            val widgetConfig = widgetConfig ?: return@launch

            // Multi-SIM data is shown only when the config asks for it and ProStatusUtil allows
            // it, so a config that asks for it without that allowance still gets single-SIM data.
            val multiSimEnabled = widgetConfig.isMultiSimEnabled &&
                ProStatusUtil.isMultiSimAllowed(applicationContext)

            Timber.d("widgetConfig:%s", widgetConfig.billingCycleConfigMap)
            val dataSourceScroller = WidgetDataSourceFactory(application).create(
                AppComponents.getInstance(application)
                    .usageRepository,
                widgetConfig,
                null,
                multiSimEnabled,
            )

            val view = previewBuilder
                .build(
                    this@ConfigureActivity,
                    widgetConfig,
                    dataSourceScroller,
                    false,
                )
                .apply(applicationContext, container)

            (view.layoutParams as LinearLayout.LayoutParams).topMargin =
                DisplayUtil.dpToPx(this@ConfigureActivity, 16)
            view.setOnClickListener(this@ConfigureActivity)
            val outValue = TypedValue()
            // The borderless selectable background is resolved from the theme and used as the
            // preview's foreground, which draws a ripple on touch.
            theme.resolveAttribute(
                android.R.attr.selectableItemBackgroundBorderless,
                outValue,
                true,
            )
            view.foreground =
                ContextCompat.getDrawable(this@ConfigureActivity, outValue.resourceId)

            withContext(Dispatchers.Main) {
                // Removing the old views first means each render replaces the preview instead of
                // stacking a second one.
                container?.removeAllViews()
                container?.addView(view)
            }
        }
    }
}
