/*
 * Refreshes the app's home-screen widgets and, for widgets set to show in the status bar, posts an
 * ongoing notification that sums up their data usage. The companion's startUpdate starts the
 * service with optional widget ids. Each onStartCommand then sets a repeating alarm and starts a
 * single coroutine that collects meterStateFlow and re-runs updateWidgets on every emission.
 * updateWidgets loads each widget's config and usage and pushes RemoteViews. When the meter is
 * available, updateStatusBarWidget builds two texts: a compact title joined by " / " and a
 * multi-line body. It builds them through the append helpers, which share the dataFormatter field,
 * and then updateNotification publishes them.
 */
package com.dalvivik.android.datacounter.service

import G9.a_2
import android.Manifest
import subscription.SubscriptionHelper
import usage.DeviceDataUsage
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.view.View
import android.widget.RemoteViews
import stats.NetworkStatsRepository
import stats.StatsLoader
import com.dalvivik.android.datacounter.ColorRes
import com.dalvivik.android.datacounter.DataCounterWidgetV2
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.IdRes
import com.dalvivik.android.datacounter.StringIds
import com.dalvivik.android.datacounter.activity.MainActivity
import com.dalvivik.android.datacounter.application.DataCounterApplication
import com.dalvivik.android.datacounter.config.BillingCycleConfig
import com.dalvivik.android.datacounter.config.WidgetConfig
import com.dalvivik.android.datacounter.exception.CrashlyticsException
import com.dalvivik.android.datacounter.receiver.NotificationActionBroadcastReceiver
import com.dalvivik.android.datacounter.receiver.WidgetUpdateReceiver
import widgetupdate.BaseWidgetUpdateService
import widgetupdate.WidgetUpdateInfo
import widgetupdate.WidgetUpdateViewModel
import preferences.AppPreferences
import prostatus.ProStatusUtil
import widgetconfig.WidgetConfigViewModel
import widgetview.WidgetViewBuilder
import crash.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import format.DataFormatter
import meter.MeterState
import java.util.Date

/**
 * Must call startForeground soon after a startForegroundService launch, so the foreground call is
 * made in both onCreate and onStartCommand.
 */
class WidgetUpdateService : BaseWidgetUpdateService() {

    /**
     * Created lazily by initStatsLoader and kept for the life of the service, so each widget
     * update after the first reuses one loader.
     */
    private var statsLoader: StatsLoader? = null
    /**
     * Neither this nor the other two lateinit properties is assigned in this class; they must be
     * set before onStartCommand reads them, or the access throws and the outer catch there records
     * it.
     */
    lateinit var widgetUpdateViewModel: WidgetUpdateViewModel
    lateinit var networkStatsRepository: NetworkStatsRepository
    lateinit var scope: CoroutineScope
    /**
     * Rebuilt on each updateStatusBarWidget call from that widget's decimal setting and the unit
     * system; while it is null, appendUsage writes labels without numbers.
     */
    private var dataFormatter: DataFormatter? = null
    /**
     * Holds the current meterStateFlow collector, so a new start command can cancel the old one
     * before launching its own.
     */
    private var updateJob: Job? = null

    init {
        a_2.a.b("1")
    }

    /**
     * Builds the mobile lines when multi-SIM display is not used, reading only the default billing
     * cycle config (subscriber null). Free users always pass the gate, while pro users need that
     * cycle enabled. With roaming on, the home and roaming lines are added separately and total
     * takes only the home total. Otherwise one mobile line is added and total is the mobile total.
     * Any appended line clears hasUsage, and the builders inside the info are mutated in place
     * before the copy is returned.
     */
    private fun appendSingleSimUsage(
        widgetConfig: WidgetConfig,
        isProOrGoldVersion: Boolean,
        deviceDataUsage: DeviceDataUsage,
        widgetUpdateInfo: WidgetUpdateInfo
    ): WidgetUpdateInfo {
        val returnInfo: WidgetUpdateInfo
        var total = widgetUpdateInfo.total
        var hasUsage = widgetUpdateInfo.hasUsage
        val billingCycleConfig = widgetConfig.getBillingCycleConfig(null)
        if (billingCycleConfig.isEnabled || !isProOrGoldVersion) {
            if (ProStatusUtil.isRoamingAvailable() && widgetConfig.isRoamingEnabled) {
                if (deviceDataUsage.hasHomeUsage()) {
                    appendUsage(widgetConfig,
                        deviceDataUsage.homeDownload(), deviceDataUsage.homeUpload(), widgetUpdateInfo.title,
                        widgetUpdateInfo.text,
                        getString(StringIds.home_long) + ": ", roamingLabel()
                    )
                    total = deviceDataUsage.homeTotal()
                    hasUsage = false
                }
                if (deviceDataUsage.hasRoamingUsage()) {
                    appendUsage(widgetConfig,
                        deviceDataUsage.roamingDownload(), deviceDataUsage.roamingUpload(), widgetUpdateInfo.title,
                        widgetUpdateInfo.text, getString(StringIds.roaming_long) + ": ",
                        roamingUploadLabel()
                    )
                    hasUsage = false
                }
            } else if (deviceDataUsage.hasMobileUsage()) {
                appendDefaultUsage(widgetConfig,
                    deviceDataUsage.mobileDownload(), deviceDataUsage.mobileUpload(), widgetUpdateInfo.title,
                    widgetUpdateInfo.text
                )
                total = deviceDataUsage.mobileTotal()
                hasUsage = false
            }
        }
        returnInfo = widgetUpdateInfo.copy(total = total, hasUsage = hasUsage)
        return returnInfo
    }

    /**
     * Adds lines per subscriber id in the usage map, skipping subscribers whose own billing cycle
     * is disabled. Labels carry the subscriber name only when more than one subscription exists.
     * total is overwritten for each subscriber that adds home or mobile usage, so it ends up as
     * the last such value. updateNotification ignores it for the progress bar whenever isMultiSim
     * is true.
     */
    private fun appendMultiSimUsage(
        widgetConfig: WidgetConfig,
        widgetUpdateInfo: WidgetUpdateInfo,
        deviceDataUsage: DeviceDataUsage
    ): WidgetUpdateInfo {
        val returnInfo: WidgetUpdateInfo
        val usageMap = deviceDataUsage.mobileDataUsagePerSubscriberId
        val subscriptionHelper = SubscriptionHelper.getInstance(applicationContext)
        val isMultiSim = subscriptionHelper.hasMultipleSubscriptions()
        var total = widgetUpdateInfo.total
        var hasUsage = widgetUpdateInfo.hasUsage
        for (subscriberId in usageMap.keys) {
            // Skips keys whose value is null, so a key without usage contributes nothing.
            val usage = usageMap[subscriberId] ?: continue
            val subscriberConfig = widgetConfig.getBillingCycleConfig(subscriberId)
            if (subscriberConfig.isEnabled) {
                if (ProStatusUtil.isRoamingAvailable() && widgetConfig.isRoamingEnabled) {
                    if (usage.hasHomeUsage()) {
                        appendUsage(widgetConfig, usage.homeDownload(), usage.homeUpload(), widgetUpdateInfo.title,
                            widgetUpdateInfo.text,
                            (if (isMultiSim) getString(StringIds.home_long_with_sim, subscriptionHelper.subscriberName(subscriberId))
                            else getString(StringIds.home_long)) + ": ",
                            roamingLabel()
                        )
                        total = usage.homeTotal()
                        hasUsage = false
                    }
                    if (usage.hasRoamingUsage()) {
                        appendUsage(widgetConfig,
                            usage.roamingDownload(),
                            usage.roamingUpload(), widgetUpdateInfo.title, widgetUpdateInfo.text,
                            (if (isMultiSim) getString(StringIds.roaming_long_with_sim, subscriptionHelper.subscriberName(subscriberId))
                            else getString(StringIds.roaming_long)) + ": ",
                            roamingUploadLabel()
                        )
                        hasUsage = false
                    }
                } else if (usage.hasMobileUsage()) {
                    appendUsage(widgetConfig, usage.mobileDownload(),
                        usage.mobileUpload(),
                        widgetUpdateInfo.title,
                        widgetUpdateInfo.text,
                        (if (isMultiSim) getString(StringIds.mobile_long_with_sim, subscriptionHelper.subscriberName(subscriberId)) + ": "
                        else mobileLabel()),
                        roamingLabel()
                    )
                    total = usage.mobileTotal()
                    hasUsage = false
                }
            }
        }
        returnInfo = widgetUpdateInfo.copy(isMultiSim = isMultiSim, total = total, hasUsage = hasUsage)
        return returnInfo
    }

    /**
     * Appends one network's usage to both builders: the short label and the combined sum go to the
     * title, and the long label goes to the body. Separators are added only when a builder already
     * has content, so the first entry gets no leading " / " or newline. Example: with split on,
     * download 1000 and upload 500 give the body "<long>format(1000) / format(500)" and the title
     * "<short>format(1500)".
     */
    private fun appendUsage(
        widgetConfig: WidgetConfig,
        download: Long, upload: Long, statusBarText: StringBuilder,
        notificationText: StringBuilder,
        networkTypeLong: String, networkTypeShort: String
    ) {
        if (statusBarText.isNotEmpty()) {
            statusBarText.append(" / ")
        }
        if (notificationText.isNotEmpty()) {
            notificationText.append("\n")
        }
        statusBarText.append(networkTypeShort)
        notificationText.append(networkTypeLong)

        val dataFormatter = dataFormatter
        if (dataFormatter != null) {
            if (widgetConfig.isSplitInAndOut) {
                notificationText.append(dataFormatter.format(download))
                notificationText.append(" / ")
                notificationText.append(dataFormatter.format(upload))
            } else {
                notificationText.append(dataFormatter.format(download + upload))
            }
            statusBarText.append(dataFormatter.format(download + upload))
        }
    }

    /**
     * Mobile entry using the long mobile label and roamingLabel as the short title label.
     */
    private fun appendDefaultUsage(
        widgetConfig: WidgetConfig, download: Long, upload: Long, statusBarText: StringBuilder,
        notificationText: StringBuilder
    ) {
        appendUsage(widgetConfig, download, upload, statusBarText, notificationText,
            mobileLabel(),
            roamingLabel()
        )
    }

    /**
     * Wi-Fi entry, used for both real usage and the zero-valued placeholder in appendEmptyUsage.
     */
    private fun appendWifiUsage(
        widgetConfig: WidgetConfig, download: Long, upload: Long, statusBarText: StringBuilder,
        notificationText: StringBuilder
    ) {
        appendUsage(widgetConfig, download, upload, statusBarText, notificationText,
            wifiLabel(), wifiUploadLabel()
        )
    }

    /**
     * Registers an inexact repeating alarm on the elapsed-realtime clock that broadcasts to
     * WidgetUpdateReceiver. Because the PendingIntent uses request code 0 and the same intent each
     * time, calling this again replaces the earlier alarm instead of adding another one.
     */
    private fun scheduleUpdates() {
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        val appPreferences = AppPreferences.getInstance(applicationContext)
        val updateRateInMinutes = appPreferences.updateRateInMinutes()
        a_2.a.a("updateRateInMinutes:%d", updateRateInMinutes)
        // Converts minutes to milliseconds. For example, 15 minutes gives 900000 ms, so the first
        // alarm fires 900000 ms after now and then repeats every 900000 ms.
        val updateIntervalMillis = (updateRateInMinutes * 60 * 1000).toLong()
        val firstUpdateTime = SystemClock.elapsedRealtime() + updateIntervalMillis
        alarmManager.setRepeating(
            AlarmManager.ELAPSED_REALTIME,
            firstUpdateTime,
            updateIntervalMillis,
            PendingIntent.getBroadcast(applicationContext, 0,
                Intent(applicationContext,
                    WidgetUpdateReceiver::class.java
                ),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )
    }

    /**
     * Returns null, so the service cannot be bound and is driven only through start intents.
     */
    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        a_2.a.h("2")
        // Enters the foreground before anything else, so a startForegroundService launch is
        // satisfied even if a later step fails.
        startForegroundIfSupported()
        super.onCreate()
        // Creates the stats loader off the main thread; updateWidgets also calls initStatsLoader,
        // so the loader exists even if this coroutine has not yet run.
        CoroutineScope(Dispatchers.Default).launch {
            initStatsLoader()
        }
    }

    override fun onDestroy() {
        a_2.a.a("onDestroy")
        super.onDestroy()
    }

    /**
     * Every start re-arms the alarm and replaces the collector. The collector reuses this
     * command's intent for every later emission, so widget ids passed here stay in effect until
     * the next start. START_STICKY asks the system to recreate the service after it is killed, and
     * the intent may then be null.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            a_2.a.f("3")
            startForegroundIfSupported()

            super.onStartCommand(intent, flags, startId)

            scheduleUpdates()

            // Cancelling first keeps at most one collector running, so repeated starts do not
            // stack duplicate widget updates.
            updateJob?.cancel()
            updateJob = scope.launch(Dispatchers.Default) {
                widgetUpdateViewModel.meterStateFlow.collect { meterState ->
                    try {
                        val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
                        // Uses the ids from the intent when present; a null intent or a missing
                        // extra falls back to every placed DataCounterWidgetV2 instance.
                        val appWidgetIds =
                            intent?.getIntArrayExtra("app_widget_ids") ?: appWidgetManager
                                .getAppWidgetIds(ComponentName(applicationContext,
                                    DataCounterWidgetV2::class.java))
                        updateWidgets(appWidgetIds, appWidgetManager, meterState)
                    } catch (e: Exception) {
                        a_2.a.c(e)
                        CrashReporter.recordException(e)
                    }
                }
            }
        } catch (e: Exception) {
            a_2.a.d(e, "Got exception while trying to update widgets. Hoping next run will go better.")
            CrashReporter.recordException(e)
        }

        return START_STICKY
    }

    /**
     * Builds the status-bar texts for one widget without units in the numbers, then publishes the
     * notification. The mobile part picks multi-SIM only for pro users with it enabled. Wi-Fi
     * usage follows under the same gate as single-SIM mobile: free users always, pro users only
     * with the Wi-Fi cycle enabled.
     */
    private fun updateStatusBarWidget(widgetConfig: WidgetConfig, remoteViews: RemoteViews, deviceDataUsage: DeviceDataUsage) {
        val appPreferences = AppPreferences.getInstance(applicationContext)

        dataFormatter = DataFormatter.Builder()
            .setDisplayDecimals(widgetConfig.isDisplayDecimals)
            .setUnitSystem(appPreferences.unitSystem())
            .setShowUnit(false)
            .build()

        val statusBarText = StringBuilder()
        val notificationText = StringBuilder()

        var widgetUpdateInfo = WidgetUpdateInfo(statusBarText, notificationText, remoteViews, false, 0, true)

        val isProOrGoldVersion = ProStatusUtil.isProOrGoldVersion(applicationContext)

        if (isProOrGoldVersion && widgetConfig.isMultiSimEnabled) {
            widgetUpdateInfo = appendMultiSimUsage(widgetConfig, widgetUpdateInfo, deviceDataUsage)
        } else {
            widgetUpdateInfo = appendSingleSimUsage(widgetConfig, isProOrGoldVersion, deviceDataUsage, widgetUpdateInfo)
        }

        val wifiBillingCycleConfig = widgetConfig.getWifiBillingCycleConfig()
        if (wifiBillingCycleConfig.isEnabled || !isProOrGoldVersion) {
            if (deviceDataUsage.hasWifiUsage()) {
                appendWifiUsage(widgetConfig, deviceDataUsage.wifiDownload(), deviceDataUsage.wifiUpload(), widgetUpdateInfo.title, widgetUpdateInfo.text)
                widgetUpdateInfo = widgetUpdateInfo.copy(hasUsage = false)
            }
        }
        // Every append clears hasUsage, so it keeps its starting value only when nothing was
        // written; zero placeholders then stop the notification from being blank.
        if (widgetUpdateInfo.hasUsage) {
            appendEmptyUsage(widgetConfig, isProOrGoldVersion, widgetUpdateInfo, wifiBillingCycleConfig)
        }
        updateNotification(widgetConfig, widgetUpdateInfo)
    }

    /**
     * Posts or replaces this widget's notification, using the widget id as the notification id so
     * each widget has its own. The remove action uses the widget id as the request code, keeping
     * one widget's PendingIntent apart from another's, since intents that differ only in extras
     * would match. Without the POST_NOTIFICATIONS permission it returns after building and posts
     * nothing.
     */
    private fun updateNotification(widgetConfig: WidgetConfig, widgetUpdateInfo: WidgetUpdateInfo) {
        val removeWidgetNotificationIntent = Intent(this,
            NotificationActionBroadcastReceiver::class.java)
        removeWidgetNotificationIntent.action = "remove_widget_notification"
        removeWidgetNotificationIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetConfig.getWidgetId())
        val removeWidgetNotificationPendingIntent = PendingIntent.getBroadcast(this,
            widgetConfig.getWidgetId(),
            removeWidgetNotificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this,
            "Widget update v12")
            .setSmallIcon(DrawableIds.ic_notification)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setShowWhen(false)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setGroupSummary(false)
            .setGroup("widget")
            .setColor(getColor(ColorRes.notification_color))
            .setContentTitle(widgetUpdateInfo.title.toString())
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(false)
            .setContentIntent(MainActivity.createPendingIntent(applicationContext, widgetConfig))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .addAction(0, getString(StringIds.remove_notification), removeWidgetNotificationPendingIntent)

        // Widget look: shows a copy of the widget views with the status-bar view made visible.
        // Working on a clone keeps the visibility change out of the RemoteViews already given to
        // the widget.
        if (ProStatusUtil.isWidgetLookInStatusBarAvailable() && widgetConfig.isUseWidgetLookInStatusBar) {
            val remoteViews = widgetUpdateInfo.remoteViews.clone()
            remoteViews.setViewVisibility(IdRes.status_bar_view, View.VISIBLE)
            notificationBuilder
                .setCustomContentView(remoteViews)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
        } else {
            val billingCycleConfig = widgetConfig.getBillingCycleConfig(null)
            notificationBuilder
                .setStyle(NotificationCompat.BigTextStyle().bigText(widgetUpdateInfo.text.toString()))
            // A progress bar appears only for a single-subscription display with nonzero usage and
            // a quota on the default cycle; its maximum is 100, so the value is a percentage.
            if (!widgetUpdateInfo.isMultiSim
                && widgetUpdateInfo.total > 0
                && billingCycleConfig.isQuotaEnabled
            ) {
                notificationBuilder.setProgress(100, billingCycleConfig.getUsageProgressInPercent(widgetUpdateInfo.total), false)
            }
        }

        val notificationManagerCompat = NotificationManagerCompat.from(this)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        notificationManagerCompat.notify(widgetConfig.getWidgetId(), notificationBuilder.build())
    }

    /**
     * On Android O and later, promotes the service with the notification builder held by the
     * application. It does nothing when that builder is null. Any failure, including the
     * application not being a DataCounterApplication, is logged and recorded instead of thrown.
     */
    private fun startForegroundIfSupported() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val dataCounterApplication = application as DataCounterApplication
                val notificationBuilder = dataCounterApplication.notificationBuilder
                if (notificationBuilder != null) {
                    val notification = notificationBuilder.build()
                    startForeground(100, notification)
                    a_2.a.f("Started foreground.")
                }
            }
        } catch (e: Exception) {
            a_2.a.d(e, "Got exception while trying to start service in foreground. Hoping next run will go better.")
            CrashReporter.recordException(e)
        }
    }

    /**
     * Refreshes each given widget in turn; a widget is skipped when no loader, config or usage
     * data is available. Each widget has its own try block, so one failure does not stop the rest.
     * The status-bar notification is updated only for widgets that ask for it and only when the
     * meter state is Available. The view builder is released once after the loop.
     */
    private suspend fun updateWidgets(
        appWidgetIds: IntArray?,
        appWidgetManager: AppWidgetManager,
        widgetInStatusBarAvailability: MeterState
    ) {
        if (appWidgetIds == null || appWidgetIds.isEmpty()) {
            CrashReporter.log(currentTimeText() + " - no app widget ids")
            return
        }

        val widgetViewBuilder = WidgetViewBuilder()

        val subscriptionHelper: SubscriptionHelper = SubscriptionHelper.getInstance(application)
        val subscriberIds = subscriptionHelper.subscriberIds()

        for (widgetId in appWidgetIds) {
            try {
                initStatsLoader()
                val statsLoader = statsLoader ?: continue
                val widgetConfig = statsLoader.loadWidgetConfig(widgetId) ?: continue

                // Multi-SIM usage is requested only when the widget enables it and the user is
                // pro, the same condition updateStatusBarWidget uses to choose
                // appendMultiSimUsage.
                val useMultiSim = widgetConfig.isMultiSimEnabled && ProStatusUtil.isProOrGoldVersion(applicationContext)

                val deviceDataUsage = networkStatsRepository.getDeviceDataUsage(subscriberIds, widgetConfig, null, useMultiSim) ?: continue

                val remoteViews = widgetViewBuilder.buildRemoteViews(applicationContext, widgetConfig, deviceDataUsage, true)
                // The widget is updated before the notification code runs, and that code clones
                // these views instead of changing them.
                appWidgetManager.updateAppWidget(widgetId, remoteViews)

                if (widgetConfig.isShowInStatusBar && widgetInStatusBarAvailability is MeterState.Available) {
                    updateStatusBarWidget(widgetConfig, remoteViews, deviceDataUsage)
                }

                a_2.a.a("Updated widget with id [%d].", widgetId)
            } catch (e: Exception) {
                a_2.a.d(e, "Got exception while trying to update widget. Ignoring problem and hoping for next run to work.")
                CrashReporter.recordException(e)
            }
        }
        CrashReporter.log(currentTimeText() + " - updated " + appWidgetIds.size + " widgets")
        widgetViewBuilder.release()
    }

    private fun initStatsLoader() {
        if (statsLoader == null) {
            statsLoader = StatsLoader(applicationContext)
        }
    }

    /**
     * Writes zero-valued placeholder lines when no real usage was appended. The mobile placeholder
     * is skipped only for pro users who have the default cycle disabled and the Wi-Fi cycle
     * enabled. The Wi-Fi placeholder appears for free users or when the Wi-Fi cycle is enabled, so
     * a free user gets both lines.
     */
    private fun appendEmptyUsage(
        widgetConfig: WidgetConfig,
        isProOrGoldVersion: Boolean,
        widgetUpdateInfo: WidgetUpdateInfo, wifiBillingCycleConfig: BillingCycleConfig
    ) {
        val billingCycleConfig = widgetConfig.getBillingCycleConfig(null)
        // If normal quota not enabled and user is pro and wifi quota is enabled, do not append empty mobile usage.
        if (billingCycleConfig.isEnabled || !isProOrGoldVersion || !wifiBillingCycleConfig.isEnabled) {
            appendDefaultUsage(widgetConfig, 0, 0, widgetUpdateInfo.title, widgetUpdateInfo.text)
        }
        if (wifiBillingCycleConfig.isEnabled || !isProOrGoldVersion) {
            appendWifiUsage(widgetConfig, 0, 0, widgetUpdateInfo.title, widgetUpdateInfo.text)
        }
    }

    /**
     * Timestamp for crash-log messages; if Date().toString() throws an AssertionError, it falls
     * back to the epoch milliseconds as text.
     */
    private fun currentTimeText(): String {
        return try {
            Date().toString()
        } catch (e: AssertionError) {
            System.currentTimeMillis().toString() + ""
        }
    }

    /**
     * Each label helper appends ": " to a string resource. Despite its name, this one returns the
     * short mobile label, and the append helpers use it as the title label for mobile and home
     * usage.
     */
    private fun roamingLabel(): String {
        return getString(StringIds.mobile_short) + ": "
    }

    private fun mobileLabel(): String {
        return getString(StringIds.mobile_long) + ": "
    }

    /**
     * Short roaming label, used as the title label for roaming usage.
     */
    private fun roamingUploadLabel(): String {
        return getString(StringIds.roaming_short) + ": "
    }

    /**
     * Short Wi-Fi label, used as the Wi-Fi title label.
     */
    private fun wifiUploadLabel(): String {
        return getString(StringIds.wifi_short) + ": "
    }

    private fun wifiLabel(): String {
        return getString(StringIds.wifi_long) + ": "
    }

    companion object {

        /**
         * Starts an update limited to a single widget.
         */
        fun startForWidget(context: Context, widgetId: Int) {
            startUpdate(context, intArrayOf(widgetId))
        }

        /**
         * Entry point for starting an update. A null context or an application context that is not
         * a DataCounterApplication stops it, and the second case is recorded. With no ids, the
         * service starts only if at least one widget config exists; it then updates every placed
         * widget. On Android O and later, when a background start throws IllegalStateException, it
         * retries as a foreground service, and the service then calls startForeground itself.
         */
        @JvmStatic
        fun startUpdate(context: Context?, widgetIds: IntArray? = null) {
            a_2.a.a("Start service executed")
            if (context == null) return
            if (context.applicationContext == null || context.applicationContext !is DataCounterApplication) {
                val message = String.format(
                    "Application context is %s and not instance of DataCounterApplication. Will not start service.",
                    context.applicationContext
                )
                a_2.a.h(message)
                CrashReporter.recordException(CrashlyticsException(message))
                return
            }

            try {
                val intent = Intent(context, WidgetUpdateService::class.java)
                // An empty array is treated like null, so the service falls back to all widgets
                // instead of updating none.
                if (widgetIds != null && widgetIds.isNotEmpty()) {
                    intent.putExtra("app_widget_ids", widgetIds)
                } else {
                    val widgetConfigLoader = WidgetConfigViewModel(context.applicationContext as Application)
                    if (widgetConfigLoader.widgetCount() == 0) {
                        a_2.a.f("No widgets. Not going to start service (to avoid it crashing really).")
                        return
                    }
                }

                try {
                    context.startService(intent)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        a_2.a.a("Successfully run in background.")
                        CrashReporter.log("Successfully run in background.")
                    }
                } catch (exception: IllegalStateException) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        a_2.a.f("Got error while trying to start service in background. Trying foreground. %s.", exception.message)
                        context.startForegroundService(intent)
                    } else {
                        a_2.a.d(exception, "Got IllegalStateException while trying to start service to update widget. Ignoring problem and hoping for next round.")
                        CrashReporter.recordException(exception)
                    }
                }
            } catch (exception: Exception) {
                a_2.a.d(exception, "Got exception while trying to start service to update widget. Ignoring problem and hoping for next round.")
                CrashReporter.recordException(exception)
            }
        }
    }
}
