/*
 * Hosts the settings screen for one home-screen widget and keeps a live preview of it above the
 * settings list. The fragment reports each edit through the listener interfaces this class
 * implements. Each callback changes the shared widgetConfig object in place and then calls
 * loadWidgetPreview. That method loads the config on its first run and saves it on every later
 * run, then rebuilds and swaps the preview view. onCreate adds the fragment and starts the first
 * load, and onResume attaches the scroll-elevation listener once.
 */
package com.dalvivik.android.datacounter.activity

import app.analytics3.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalvivik.android.datacounter.LayoutIds
import com.dalvivik.android.datacounter.RawIds
import com.dalvivik.android.datacounter.ViewIds
import com.dalvivik.android.datacounter.config.WidgetConfig
import com.dalvivik.android.datacounter.legacy.activity.SettingsActivity
import com.dalvivik.android.datacounter.legacy.model.BillingCycle
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger
import app.netusage.NetworkUsageReader
import app.widget.WidgetNotifier
import app.widget.applyRoundedOutline
import app.settings.widget.WidgetSettingsFragment
import sim.SubscriptionTracker
import app.support.AppIconLoader
import app.widget.state.WidgetConfigViewModel
import widget.WidgetLinesBuilder
import widget.WidgetViewFactory

class WidgetSettingsActivity : WidgetSettingsBaseActivity(),
    WidgetSettingsFragment.WidgetConfigLoader, WidgetSettingsFragment.OnSettingChangedListener,
    WidgetSettingsFragment.OnDataPlanChangedListener, WidgetSettingsFragment.OnValueChangedListener,
    WidgetSettingsFragment.OnPreferenceChangedListener {

    private val viewModel: WidgetConfigViewModel by viewModels()
    /**
     * Stays 0 when the launching intent carries no "app_widget_id" extra.
     */
    private var appWidgetId = 0
    /**
     * Null until the first loadWidgetPreview run loads it. Callbacks that arrive before then
     * change nothing and only start another preview load.
     */
    private var widgetConfig: WidgetConfig? = null
    private var preferenceFragment: WidgetSettingsFragment? = null
    private val widgetRenderer = WidgetViewFactory()
    /**
     * Fetched once on the first preview load and then reused; here it is only logged.
     */
    private var subscriberIds: Array<String>? = null
    /**
     * The preview view currently shown, passed to switchViews as the outgoing view on the next
     * rebuild.
     */
    private var previewView: View? = null
    private var previewContainer: ViewGroup? = null
    private var rootView: View? = null
    /**
     * Makes sure only one scroll listener is added across repeated onResume calls.
     */
    private var scrollListenerAdded = false
    @Inject
    lateinit var statusBarNotificationManager: WidgetNotifier
    @Inject
    lateinit var settingsRepository: NetworkUsageReader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityWidgetSettings)
        setupToolbar()

        val extras = intent.extras
        if (extras != null) {
            appWidgetId = extras.getInt("app_widget_id", 0)
        }

        val preferenceFragment = WidgetSettingsFragment.newInstance(appWidgetId)
        this.preferenceFragment = preferenceFragment
        // The loader is set before the transaction, so the fragment can call loadConfig as soon as
        // it is attached.
        preferenceFragment.setConfigLoader(this)
        if (!preferenceFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(ViewIds.settingsContainer, preferenceFragment)
                .commit()
        }

        rootView = findViewById(ViewIds.rootView)
        // widgetConfig is still null here, so this first run loads the config instead of saving
        // it.
        loadWidgetPreview()
        scrollListenerAdded = false
    }

    // Raises the top view once the settings list has been scrolled down.
    private fun attachScrollElevationListener() {
        // Does nothing if the fragment is missing or has no list yet.
        val lv = preferenceFragment?.listView ?: return
        lv.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) is true when the list can still scroll up, meaning it is
                // no longer at the top. The root view then gets 4 dp of elevation, and 0 when back
                // at the top.
                val isScrolled = recyclerView.canScrollVertically(-1)
                rootView?.elevation = AppIconLoader.dpToPx(this@WidgetSettingsActivity, if (isScrolled) 4 else 0).toFloat()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(RawIds.rawResourceId, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            ViewIds.actionSettings -> {
                SettingsActivity.start(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        trackScreenView(AnalyticsEvent.widget_configure_screen_view)
        // The listener is attached here rather than in onCreate because the fragment commit there
        // is asynchronous and its list may not exist yet. The flag is set before the null check,
        // so a missing fragment is never retried.
        if (!scrollListenerAdded) {
            scrollListenerAdded = true
            if (preferenceFragment != null) {
                attachScrollElevationListener()
            }
        }
    }

    // Saves or loads the widget config, then renders the widget preview on the main thread.
    private fun loadWidgetPreview() {
        // All of the work runs on the IO dispatcher, and only the final view swap moves to the
        // main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            if (subscriberIds == null) {
                val subscriptionTracker = SubscriptionTracker.getInstance(application)
                subscriberIds = subscriptionTracker.getSubscriberIds()
            }
            if (previewContainer == null) {
                previewContainer = findViewById<ViewGroup>(ViewIds.widgetPreviewContainer)
            }

            // Whether a config is already loaded decides the branch. If it is, the edited config
            // is persisted before the new preview is drawn; if not, it is read for appWidgetId.
            val config = widgetConfig
            if (config != null) {
                Logger.tree.log("Updating")
                viewModel.saveConfig(config)
            } else {
                widgetConfig = viewModel.loadWidgetConfig(appWidgetId)
            }
            Logger.tree.log("subscriberIds:%s", subscriberIds)

            // Depends on loadWidgetConfig having produced a config; the non-null assertions throw
            // otherwise.
            val usage = viewModel.loadUsage(widgetConfig!!)
            val lines = WidgetLinesBuilder().buildLines(widgetConfig!!, usage)
            // Builds the widget's view description from the config and its computed lines, then
            // inflates it against the preview container.
            val newView = widgetRenderer.build2(
                previewContainer!!.context, widgetConfig!!, lines, false
            ).apply(applicationContext, previewContainer)

            // The cast requires the inflated view to carry FrameLayout parameters. Centering here
            // puts the preview in the middle of the container.
            val lp = newView.layoutParams as FrameLayout.LayoutParams
            lp.gravity = Gravity.CENTER

            // View hierarchy changes are made on the main thread.
            withContext(Dispatchers.Main) {
                previewContainer?.removeAllViews()
                newView.applyRoundedOutline()
                previewContainer?.addView(newView)
                AppIconLoader.switchViews(
                    previewView, newView, previewContainer
                )
                // Recorded so the next rebuild can pass this view to switchViews as the old one.
                previewView = newView
            }
        }
    }

    /**
     * Pushes the current config back to the fragment so its preferences match the edited state. It
     * does nothing before the config has loaded.
     */
    private fun applyConfigToFragment() {
        val config = widgetConfig ?: return
        preferenceFragment?.onWidgetConfigLoaded(config)
    }

    /**
     * Applies the new billing cycle, reset timestamp and cycle count to the given subscriber's
     * plan. When wifi is true, the same three values are also copied to the Wi-Fi plan. The
     * preview reload is asynchronous, so the fragment may be updated before the new preview
     * appears.
     */
    override fun onDataPlanChanged(
        subscriberId: String?, billingCycle: BillingCycle, timestamp: Long?, numOfBillingCycles: Int, wifi: Boolean,
    ) {
        Logger.tree.log("subscriberId:%s", subscriberId)
        val config = widgetConfig
        val dataPlanConfig = config?.getBillingCycleConfig(subscriberId)
        dataPlanConfig?.billingCycle = billingCycle
        dataPlanConfig?.timestampOfAResetInMillis = timestamp
        dataPlanConfig?.numOfBillingCycles = numOfBillingCycles

        if (wifi) {
            val wifiDataPlanConfig = config?.wifiBillingCycleConfig
            wifiDataPlanConfig?.billingCycle = billingCycle
            wifiDataPlanConfig?.timestampOfAResetInMillis = timestamp
            wifiDataPlanConfig?.numOfBillingCycles = numOfBillingCycles
        }
        loadWidgetPreview()
        preferenceFragment?.let { fragment ->
            widgetConfig?.let { fragment.onWidgetConfigLoaded(it) }
        }
    }

    /**
     * The background flag picks the target: true sets the background color, false sets the text
     * color.
     */
    override fun onSettingChanged(color: String, background: Boolean) {
        val config = widgetConfig
        if (background) {
            config?.backgroundColor = color
        } else {
            config?.textColor = color
        }
        applyConfigToFragment()
        loadWidgetPreview()
    }

    /**
     * Entering a byte quota also turns the quota on for that subscriber, while onTextValueChanged
     * turns it off.
     */
    override fun onLongValueChanged(subscriberId: String?, bytes: Long) {
        Logger.tree.log("subscriberId:%s", subscriberId)
        val config = widgetConfig
        val dataPlanConfig = config?.getBillingCycleConfig(subscriberId)
        dataPlanConfig?.quotaInBytes = bytes
        dataPlanConfig?.setQuotaEnabled(true)
        loadWidgetPreview()
        applyConfigToFragment()
    }

    override fun onTextValueChanged(subscriberId: String?) {
        Logger.tree.log("subscriberId:%s", subscriberId)
        val config = widgetConfig
        val dataPlanConfig = config?.getBillingCycleConfig(subscriberId)
        dataPlanConfig?.setQuotaEnabled(false)
        loadWidgetPreview()
        applyConfigToFragment()
    }

    /**
     * Sets both the plan's visibility flags for one subscriber, then refreshes the preview and the
     * fragment.
     */
    override fun onPreferenceChanged(subscriberId: String?, enabled: Boolean, visibleOnNoDataUsage: Boolean) {
        val config = widgetConfig
        val dataPlanConfig = config?.getBillingCycleConfig(subscriberId)
        dataPlanConfig?.setEnabled(enabled)
        dataPlanConfig?.setVisibleOnNoDataUsage(visibleOnNoDataUsage)
        loadWidgetPreview()
        applyConfigToFragment()
    }

    /**
     * Called by the fragment with the preference key that changed, and applies only that one
     * setting to the config. Each read falls back to the config's current value, so a missing
     * preference leaves the setting unchanged. An unknown key, or a config that is not loaded yet,
     * changes nothing. The method still reloads the preview and returns the config, which may be
     * null.
     */
    override fun loadConfig(sharedPreferences: SharedPreferences?, key: String?): WidgetConfig? {
        Logger.tree.log("s:%s", key)
        Logger.tree.log("s:%s", sharedPreferences?.all)
        val config = widgetConfig
        if (config != null && sharedPreferences != null && key != null) {
            when(key) {
                "widget_use_multi_sim" -> config.setMultiSimEnabled(
                    sharedPreferences.getBoolean("widget_use_multi_sim", config.isMultiSimEnabled()))
                "widget_enable_roaming_split" -> config.setRoamingEnabled(
                    sharedPreferences.getBoolean("widget_enable_roaming_split", config.isRoamingEnabled()))
                "widget_split_download_upload" -> config.setSplitInAndOut(
                    sharedPreferences.getBoolean("widget_split_download_upload", config.isSplitInAndOut()))
                "widget_display_decimals" -> config.setNumOfDecimals(
                    if (sharedPreferences.getBoolean("widget_display_decimals", config.isDisplayDecimals())) 2 else 0)
                "widget_data_sync_time" -> config.setSyncTimeShown(
                    sharedPreferences.getBoolean("widget_data_sync_time", config.isSyncTimeShown()))
                "widget_display_network_type_icons" -> config.setEnableNetworkTypeIcons(
                    sharedPreferences.getBoolean("widget_display_network_type_icons", config.isEnableNetworkTypeIcons()))
                "widget_show_in_status_bar" -> {
                    config.setShowInStatusBar(sharedPreferences.getBoolean("widget_show_in_status_bar", config.isShowInStatusBar()))
                    // Turning the status-bar option off also cancels this widget's existing
                    // notification.
                    if (!config.isShowInStatusBar()) statusBarNotificationManager.cancelNotification(config.widgetId)
                }
                "widget_use_widget_look_in_status_bar" -> config.setUseWidgetLookInStatusBar(
                    sharedPreferences.getBoolean("widget_use_widget_look_in_status_bar", config.isUseWidgetLookInStatusBar()))
                "widget_text_color" -> {
                    sharedPreferences.getString("widget_text_color", config.getTextColor())?.let { config.setTextColor(it) }
                }
                // The preference stores transparency; the config stores alpha.
                "widget_transparency" -> config.setBackgroundAlpha(
                    255 - sharedPreferences.getInt(
                        "widget_transparency", config.getBackgroundAlpha()
                    )
                )
                "widget_text_size2" -> {
                    // The preference stores half the text size. A stored value of 7 becomes the
                    // string "14".
                    config.setTextSizeDp((sharedPreferences.getInt(
                        "widget_text_size2",
                        (((config.getTextSizeDp().toDouble() - 0.5) / 2).toInt())
                    ) * 2).toString())
                }
            }
        }
        // Runs for every key, including unmatched ones, so each preference change redraws the
        // preview.
        loadWidgetPreview()
        return config
    }

    companion object {
        /**
         * A null context starts nothing. The extra name matches the one onCreate reads.
         */
        fun startWidgetConfigure(context: Context?, appWidgetId: Int) {
            if (context != null) {
                val intent = Intent(context, WidgetSettingsActivity::class.java).apply {
                    putExtra("app_widget_id", appWidgetId)
                }
                context.startActivity(intent)
            }
        }
    }
}
