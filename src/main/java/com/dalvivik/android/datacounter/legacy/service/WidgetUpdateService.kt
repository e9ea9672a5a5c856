/*
 * Refreshes home-screen data-usage widgets and, for widgets set to show in the status bar, posts a
 * notification that repeats their figures. onStartCommand puts the service in the foreground, arms
 * a repeating alarm aimed at WidgetUpdateReceiver, then starts one coroutine that collects the
 * status-bar availability flow and runs updateWidgets on each emission. updateWidget loads a
 * widget's config, fetches its DeviceDataUsage, pushes new RemoteViews, and hands over to
 * applyStatusBarLook, which fills title and text builders through the add and append helpers
 * before showNotification posts them. applyStatusBarLook must set byteFormatter before those
 * helpers run. Other code starts the service through requestUpdates in the companion.
 */
package com.dalvivik.android.datacounter.legacy.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.dalvivik.android.datacounter.DataCounterApplication
import com.dalvivik.android.datacounter.MainActivity
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.config.BillingCycleConfig
import com.dalvivik.android.datacounter.config.WidgetConfig
import com.dalvivik.android.datacounter.legacy.exception.CrashlyticsException
import com.dalvivik.android.datacounter.legacy.receiver.NotificationActionBroadcastReceiver
import com.dalvivik.android.datacounter.legacy.receiver.WidgetUpdateReceiver

import format.ByteFormatter
import helper.WidgetIdHelper
import reporting.ErrorReporter
import repository.UsageRepository
import repository.UsageSource
import settings.Preferences
import sim.SimInfo
import statusbar.StatusBarAvailability
import usage.DeviceDataUsage
import util.TelephonyUtils
import view.WidgetViewFactory
import widget.BaseWidgetService
import widget.WidgetRenderInfo
import widget.WidgetRepository

import X9.c0_2

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

/**
 * Service that updates the app widgets and shows their data usage in status bar notifications.
 */
class WidgetUpdateService : BaseWidgetService() {

  /**
   * Built on first access, and onCreate touches it from a background coroutine so that first
   * access usually happens off the main thread.
   */
  private val usageRepository: UsageRepository by lazy { UsageRepository(applicationContext) }

  /**
   * Stays null until applyStatusBarLook builds it, and is rebuilt for every widget with that
   * widget's decimals setting; appendUsage writes labels but no byte figures while it is null.
   */
  private var byteFormatter: ByteFormatter? = null

  /**
   * Assigned from outside this class and read only inside the collector coroutine, which gets its
   * status-bar availability flow from it.
   */
  lateinit var widgetRepository: WidgetRepository

  /**
   * Supplies the DeviceDataUsage for each widget in updateWidget; it must be assigned before the
   * first availability emission is handled.
   */
  lateinit var usageSource: UsageSource

  /**
   * Must be assigned before onStartCommand runs; if it is not, the launch throws inside the outer
   * try, the failure is reported and no collector starts.
   */
  lateinit var scope: CoroutineScope

  /**
   * Holds the current collector. Each onStartCommand replaces it, and the new job cancels and
   * joins the old one before it collects, so two collectors never refresh widgets at the same
   * time.
   */
  private var collectorJob: Job? = null

  init {
    Da.a_2.a.b(decode(0, 1, 5310))
  }

  /**
   * Null or empty id arrays are logged and ignored. For a non-empty array, one WidgetViewFactory
   * and one subscriber-id lookup are shared by all widgets in the batch, and the factory is
   * cleaned up once the loop ends.
   */
  private suspend fun updateWidgets(
    widgetIds: IntArray?,
    appWidgetManager: AppWidgetManager,
    widgetInStatusBarAvailability: StatusBarAvailability?,
  ) {
    if (widgetIds.isNullOrEmpty()) {
      ErrorReporter.log(
        currentTimeString() + decode(67, 87, 654),
      )
      return
    }

    val widgetViewFactory = WidgetViewFactory()

    val simInfo = SimInfo.getInstance(application)
    // The SIM subscriber ids are read once per batch rather than once per widget.
    val subscriberIdArray = simInfo.getSubscriberIds()

    for (widgetId in widgetIds) {
      updateWidget(
        appWidgetManager,
        widgetId,
        subscriberIdArray,
        widgetViewFactory,
        widgetInStatusBarAvailability,
      )
    }

    // The number logged is the batch size; for ids [3, 7] it is 2.
    ErrorReporter.log(currentTimeString() + decode(48, 59, 1114) + widgetIds.size + decode(59, 67, 3970))
    // cleanUp runs only after every id has been tried; updateWidget catches its own exceptions, so
    // one bad widget does not skip this call.
    widgetViewFactory.cleanUp()
  }

  /**
   * Any exception is caught and reported here so that the loop in updateWidgets goes on to the
   * next id. A missing config or a null usage result ends the call silently and leaves the widget
   * as it was.
   */
  private suspend fun updateWidget(
    appWidgetManager: AppWidgetManager,
    widgetId: Int,
    subscriberIdArray: Array<String?>,
    widgetViewFactory: WidgetViewFactory,
    widgetInStatusBarAvailability: StatusBarAvailability?,
  ) {
    try {
      val widgetConfig = usageRepository.getWidgetConfig(widgetId) ?: return

      // Multi-SIM output needs both the config flag and a pro or gold version; if either is
      // missing, the single-SIM path is used.
      val isMultiSimVersion =
        widgetConfig.isMultiSimEnabled && TelephonyUtils.isProOrGoldVersion(applicationContext)

      // Large text on a narrow widget hides the network-type icons. For example, textSizeDp 22.0
      // with a reported minimum width of 80 turns them off, while 18.0 leaves them on. Only the
      // config object loaded for this render is changed.
      if (widgetConfig.textSizeDp >= 20.0 && isNarrowWidget(appWidgetManager, widgetId)) {
        widgetConfig.isEnableNetworkTypeIcons = false
      }

      // If no usage data comes back, the widget keeps its previous views and no notification is
      // posted.
      val completeDeviceDataUsage = usageSource.getDeviceDataUsage(
        subscriberIdArray,
        widgetConfig,
        null,
        isMultiSimVersion,
      ) ?: return

      val widgetRemoteViews = widgetViewFactory.createRemoteViews(
        applicationContext,
        widgetConfig,
        completeDeviceDataUsage,
        true,
      )

      // The widget is updated before the notification is built, so a later failure in the
      // status-bar path is reported but does not undo the widget update.
      appWidgetManager.updateAppWidget(widgetId, widgetRemoteViews)

      // Only the Available case leads to a notification; a null availability or any other state
      // skips it.
      if (widgetConfig.isShowInStatusBar && widgetInStatusBarAvailability is StatusBarAvailability.Available) {
        applyStatusBarLook(widgetConfig, widgetRemoteViews!!, completeDeviceDataUsage)
      }

      Da.a_2.a.a(decode(334, 362, 6734), widgetId)
    } catch (e: Exception) {
      Da.a_2.a.d(e, decode(362, 456, 3558))
      ErrorReporter.recordException(e)
    }
  }

  /**
   * Single-SIM path. It appends to the title and text builders held by renderInfo, changing them
   * in place, and returns a copy carrying the new usage total and isNoUsage flag. The mobile
   * section runs when its billing cycle is enabled or when the version is not pro or gold.
   */
  private fun addMobileUsage(
    widgetConfig: WidgetConfig,
    isProOrGoldVersion: Boolean,
    completeDeviceDataUsage: DeviceDataUsage,
    renderInfo: WidgetRenderInfo,
  ): WidgetRenderInfo {
    var usage = renderInfo.usage
    var isNoUsage = renderInfo.isNoUsage

    // Mobile
    val mobileBillingCycleConfig = widgetConfig.getBillingCycleConfig(null)
    // For example, a pro user with the mobile cycle disabled skips this block, so usage keeps its
    // incoming value and isNoUsage stays as it was.
    if (mobileBillingCycleConfig.isEnabled || !isProOrGoldVersion) {
      if (TelephonyUtils.isRoamingSupported() && widgetConfig.isRoamingEnabled) {
        val separator = decode(285, 287, 9267)
        if (completeDeviceDataUsage.hasMobileNonRoamingUsage()) {
          appendUsage(
            widgetConfig,
            completeDeviceDataUsage.getMobileNonRoamingDownload(),
            completeDeviceDataUsage.getMobileNonRoamingUpload(),
            renderInfo.title,
            renderInfo.text,
            getString(R.string.dataUse) + separator,
            mobileLabel,
          )
          // Only non-roaming bytes become the usage that drives the quota progress bar in
          // showNotification; roaming usage clears isNoUsage but leaves usage alone.
          usage = completeDeviceDataUsage.getMobileNonRoamingTotal()
          isNoUsage = false
        }

        if (completeDeviceDataUsage.hasRoamingUsage()) {
          appendUsage(
            widgetConfig,
            completeDeviceDataUsage.getRoamingDownload(),
            completeDeviceDataUsage.getRoamingUpload(),
            renderInfo.title,
            renderInfo.text,
            getString(R.string.dataRoaming) + separator,
            roamingLabel,
          )
          isNoUsage = false
        }
      } else if (completeDeviceDataUsage.hasMobileUsage()) {
        appendDefaultUsage(
          widgetConfig,
          completeDeviceDataUsage.getMobileDownload(),
          completeDeviceDataUsage.getMobileUpload(),
          renderInfo.title,
          renderInfo.text,
        )
        usage = completeDeviceDataUsage.getMobileTotal()
        isNoUsage = false
      }
    }

    return renderInfo.copy(
      usage = usage,
      isNoUsage = isNoUsage,
    )
  }

  /**
   * Appends one block per SIM whose billing cycle is enabled, and skips the rest. When a SIM has
   * usage, usage is overwritten, so the returned value is the total of the last SIM in map order
   * that had any. The result's isUnlimited is set to whether the device is multi-SIM, and
   * showNotification uses that flag to suppress the progress bar.
   */
  private fun addMultiSimUsage(
    widgetConfig: WidgetConfig,
    renderInfo: WidgetRenderInfo,
    completeDeviceDataUsage: DeviceDataUsage,
  ): WidgetRenderInfo {
    val simIds = completeDeviceDataUsage.getSimDataUsages()

    val simInfo = SimInfo.getInstance(applicationContext)
    val isMultiSimDevice = simInfo.isMultiSimDevice()
    var usage = renderInfo.usage
    var isNoUsage = renderInfo.isNoUsage

    for (simId in simIds.keys) {
      // Keys whose value is null are skipped.
      val deviceDataUsage = simIds[simId] ?: continue

      val billingCycleConfig = widgetConfig.getBillingCycleConfig(simId)
      if (!billingCycleConfig.isEnabled) {
        continue
      }

      val separator = decode(510, 512, 3282)
      if (TelephonyUtils.isRoamingSupported() && widgetConfig.isRoamingEnabled) {
        if (deviceDataUsage.hasMobileNonRoamingUsage()) {
          appendUsage(
            widgetConfig,
            deviceDataUsage.getMobileNonRoamingDownload(),
            deviceDataUsage.getMobileNonRoamingUpload(),
            renderInfo.title,
            renderInfo.text,
            (if (isMultiSimDevice) {
              getString(R.string.simNameDataUse, simInfo.getSimName(simId))
            } else {
              getString(R.string.dataUse)
            }) + separator,
            mobileLabel,
          )

          usage = deviceDataUsage.getMobileNonRoamingTotal()
          isNoUsage = false
        }

        if (deviceDataUsage.hasRoamingUsage()) {
          appendUsage(
            widgetConfig,
            deviceDataUsage.getRoamingDownload(),
            deviceDataUsage.getRoamingUpload(),
            renderInfo.title,
            renderInfo.text,
            (if (isMultiSimDevice) {
              getString(R.string.simNameDataRoaming, simInfo.getSimName(simId))
            } else {
              getString(R.string.dataRoaming)
            }) + separator,
            roamingLabel,
          )

          isNoUsage = false
        }
      } else {
        if (deviceDataUsage.hasMobileUsage()) {
          appendUsage(
            widgetConfig,
            deviceDataUsage.getMobileDownload(),
            deviceDataUsage.getMobileUpload(),
            renderInfo.title,
            renderInfo.text,
            if (isMultiSimDevice) {
              // Without roaming split, a multi-SIM device gets a SIM-named label plus separator,
              // while a single-SIM device falls back to wifiLabel.
              getString(R.string.simNameData, simInfo.getSimName(simId)) + separator
            } else {
              wifiLabel
            },
            mobileLabel,
          )

          usage = deviceDataUsage.getMobileTotal()
          isNoUsage = false
        }
      }
    }

    return renderInfo.copy(
      usage = usage,
      isNoUsage = isNoUsage,
      isUnlimited = isMultiSimDevice,
    )
  }

  /**
   * Posts or replaces one notification per widget, using the widget id both as the notification id
   * and as the request code of the close action's PendingIntent. With separate request codes, each
   * widget's close PendingIntent stays distinct instead of overwriting another widget's.
   */
  private fun showNotification(
    widgetConfig: WidgetConfig,
    renderInfo: WidgetRenderInfo,
  ) {
    val closeIntent = Intent(this, NotificationActionBroadcastReceiver::class.java)
    // The action string and the widget-id extra are what NotificationActionBroadcastReceiver gets
    // when the close action is tapped.
    closeIntent.action = decode(87, 113, 2648)
    closeIntent.putExtra(
      decode(113, 124, 9439),
      widgetConfig.widgetId,
    )
    val pendingCloseIntent = PendingIntent.getBroadcast(
      this,
      widgetConfig.widgetId,
      closeIntent,
      PendingIntent.FLAG_IMMUTABLE,
    )

    val notificationBuilder = NotificationCompat.Builder(this, decode(124, 141, 7970))
      .G(R.drawable.notificationIcon)
      .B(true)
      .C(true)
      .F(false)
      .l(1)
      .z(false)
      .w(decode(141, 147, 146))
      .n(getColor(R.color.notificationColor))
      .q(renderInfo.title.toString())
      .L(1)
      .k(false)
      .o(
        MainActivity.createPendingIntent(applicationContext, widgetConfig),
      )
      .D(-1)
      .addAction(
        0,
        getString(R.string.notificationActionLabel),
        pendingCloseIntent,
      )

    // Note: We utilize the widget remote views layout in supported versions.
    if (TelephonyUtils.isWidgetLookInStatusBarSupported() && widgetConfig.isUseWidgetLookInStatusBar) {
      // The clone lets the status-bar views be made visible without changing the RemoteViews
      // object already pushed to the widget.
      val copy = renderInfo.remoteViews.clone()
      copy.setViewVisibility(R.id.statusBarViews, View.VISIBLE)
      notificationBuilder
        .r(copy)
        .setStyle(NotificationCompat.f_2())
    } else {
      // Plain text path: the text builder becomes the expanded text. A progress bar out of 100 is
      // added only when the result is not marked unlimited, usage is above zero and the mobile
      // quota is enabled.
      val mobileBillingCycleConfig = widgetConfig.getBillingCycleConfig(null)
      notificationBuilder.setStyle(NotificationCompat.c_2().q(renderInfo.text.toString()))
      if (!renderInfo.isUnlimited && renderInfo.usage > 0L && mobileBillingCycleConfig.isQuotaEnabled) {
        notificationBuilder.setProgress(
          100,
          mobileBillingCycleConfig.getUsageProgressInPercent(renderInfo.usage),
          false,
        )
      }
    }

    val notificationManager = NotificationManagerCompat.from(this)
    // The notification is fully built before the permission check; if the permission is not
    // granted, the method returns without posting anything.
    if (ContextCompat.checkSelfPermission(
        this,
        decode(222, 259, 9130),
      ) != PackageManager.PERMISSION_GRANTED
    ) {
      return
    }
    notificationManager.notify(widgetConfig.widgetId, notificationBuilder.build())
  }

  /**
   * Appends one entry to both builders and puts a separator in front of it when that builder
   * already has content. The title gets the short label and the total; the text gets the long
   * label and either the total or download and upload apart. For download 300 and upload 200, the
   * title gets format(500), while a split text gets format(300), the separator and format(200).
   */
  private fun appendUsage(
    widgetConfig: WidgetConfig,
    download: Long,
    upload: Long,
    title: StringBuilder,
    text: StringBuilder,
    networkTypeLong: String?,
    networkTypeShort: String?,
  ) {
    val separator = decode(512, 515, 2446)
    if (title.isNotEmpty()) {
      title.append(separator)
    }

    if (text.isNotEmpty()) {
      text.append(decode(515, 516, 3531))
    }

    title.append(networkTypeShort)
    text.append(networkTypeLong)

    // Without a formatter, only the labels are written; this matters only if appendUsage is ever
    // reached before applyStatusBarLook.
    if (byteFormatter == null) return

    if (widgetConfig.isSplitInAndOut) {
      text.append(byteFormatter!!.format(download))
      text.append(separator)
      text.append(byteFormatter!!.format(upload))
    } else {
      text.append(byteFormatter!!.format(download + upload))
    }
    title.append(byteFormatter!!.format(download + upload))
  }

  /**
   * Passes wifiLabel as the long label and mobileLabel as the short one.
   */
  private fun appendDefaultUsage(
    widgetConfig: WidgetConfig,
    download: Long,
    upload: Long,
    title: StringBuilder,
    text: StringBuilder,
  ) {
    appendUsage(
      widgetConfig,
      download,
      upload,
      title,
      text,
      wifiLabel,
      mobileLabel,
    )
  }

  /**
   * Same as appendDefaultUsage but with the wifi label pair.
   */
  private fun appendWifiUsage(
    widgetConfig: WidgetConfig,
    download: Long,
    upload: Long,
    title: StringBuilder,
    text: StringBuilder,
  ) {
    appendUsage(
      widgetConfig,
      download,
      upload,
      title,
      text,
      wifiLongLabel,
      wifiShortLabel,
    )
  }

  /**
   * Arms one repeating ELAPSED_REALTIME alarm, which does not wake the device, to broadcast to
   * WidgetUpdateReceiver. Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on
   * every call, so AlarmManager replaces the earlier alarm instead of adding another.
   */
  private fun scheduleUpdates() {
    val service = getSystemService(decode(516, 521, 4869))

    // If the system service is not an AlarmManager, no alarm is scheduled.
    val alarmManager = if (service is AlarmManager) service else null
    alarmManager?.let {
      val preferences = Preferences.getInstance(applicationContext)
      val updateInterval = preferences.getUpdateIntervalMinutes()

      Da.a_2.a.a(
        decode(521, 543, 5134),
        updateInterval,
      )

      // For an interval of 15 minutes, the first trigger is now plus 900000 ms, and the alarm
      // repeats every 900000 ms after that.
      val elapsedRealtime = SystemClock.elapsedRealtime()

      // The update interval is given in minutes.
      alarmManager.setRepeating(
        AlarmManager.ELAPSED_REALTIME,
        elapsedRealtime + (updateInterval * 60000).toLong(),
        (updateInterval * 60000).toLong(),
        PendingIntent.getBroadcast(
          applicationContext,
          0,
          Intent(applicationContext, WidgetUpdateReceiver::class.java),
          PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        ),
      )
    }
  }

  /**
   * Binding is not supported; the service only runs as a started service.
   */
  override fun onBind(intent: Intent?): IBinder? =
    null

  /**
   * The service is promoted to the foreground first because requestUpdates can start it with
   * startForegroundService, and on API 26+ such a service must call startForeground soon after it
   * starts.
   */
  override fun onCreate() {
    Da.a_2.a.h(decode(887, 888, 32036))
    promoteToForeground()
    super.onCreate()
    // Creates the usage repository in the background.
    CoroutineScope(c0_2.b()).launch {
      usageRepository
    }
  }

  override fun onDestroy() {
    Da.a_2.a.a(decode(888, 897, -17701))
    super.onDestroy()
  }

  /**
   * Falls back to the epoch milliseconds as text if Date().toString() throws an AssertionError.
   */
  private fun currentTimeString(): String {
    return try {
      Date().toString()
    } catch (e: AssertionError) {
      "" + System.currentTimeMillis()
    }
  }

  /**
   * Order: foreground promotion, the base class call, alarm scheduling, then the collector.
   * START_STICKY lets the system recreate the service after it is killed; in that case the intent
   * can be null, and the collector then falls back to every widget id. Any failure is caught and
   * reported, and START_STICKY is still returned.
   */
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    try {
      promoteToForeground()
      super.onStartCommand(intent, flags, startId)
      scheduleUpdates()
      val previousJob = collectorJob
      // Each start replaces the collector. Every later availability emission refreshes all the
      // requested widgets again with the new availability.
      collectorJob = scope.launch(c0_2.b()) {
        previousJob?.cancelAndJoin()
        widgetRepository.getStatusBarAvailability()
          .collect { availability ->
            try {
              val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
              // Ids passed by requestUpdates are used when present; otherwise every widget
              // WidgetIdHelper reports is updated.
              val intentWidgetIds = intent?.getIntArrayExtra(decodeCollector(47, 61, 5098))
                ?: WidgetIdHelper.getWidgetIds(applicationContext, appWidgetManager)

              updateWidgets(
                intentWidgetIds,
                appWidgetManager,
                availability,
              )
            } catch (e: Exception) {
              // Errors are caught inside the collect lambda so that one failed emission does not
              // end collection for later ones.
              Da.a_2.a.c(e)
              ErrorReporter.recordException(e)
            }
          }
      }
    } catch (e: Exception) {
      Da.a_2.a.d(e, decode(897, 974, -196))
      ErrorReporter.recordException(e)
    }
    return Service.START_STICKY
  }

  /**
   * Each label is rebuilt on every access from a string resource plus a decoded suffix.
   * mobileLabel is the short label for mobile entries.
   */
  private val mobileLabel: String?
    get() = getString(R.string.mobileDataShort) + decode(543, 545, 300)

  /**
   * Built from R.string.mobileData, this serves as the long mobile label in appendDefaultUsage and
   * in the single-SIM branch of addMultiSimUsage.
   */
  private val wifiLabel: String?
    get() = getString(R.string.mobileData) + decode(545, 547, 6530)

  private val roamingLabel: String?
    get() = getString(R.string.dataRoamingShort) + decode(547, 549, 5905)

  private val wifiShortLabel: String?
    get() = getString(R.string.wifiDataShort) + decode(549, 551, 2480)

  private val wifiLongLabel: String?
    get() = getString(R.string.wifiData) + decode(551, 553, 722)

  /**
   * Called only when no usage entry was appended, so that the notification still shows zero-byte
   * rows. The mobile row appears when mobile is enabled, the version is not pro or gold, or wifi
   * is disabled; the wifi row appears when wifi is enabled or the version is not pro or gold. A
   * pro user with both disabled gets just the mobile row; mobile disabled and wifi enabled gives
   * only the wifi row.
   */
  private fun addDefaultUsage(
    widget_config: WidgetConfig,
    isProOrGoldVersion: Boolean,
    renderInfo: WidgetRenderInfo,
    wifiBillingCycleConfig: BillingCycleConfig,
  ) {
    val mobileBillingCycleConfig = widget_config.getBillingCycleConfig(null)

    if (mobileBillingCycleConfig.isEnabled || !isProOrGoldVersion || !wifiBillingCycleConfig.isEnabled) {
      appendDefaultUsage(widget_config, 0L, 0L, renderInfo.title, renderInfo.text)
    }

    if (wifiBillingCycleConfig.isEnabled || !isProOrGoldVersion) {
      appendWifiUsage(widget_config, 0L, 0L, renderInfo.title, renderInfo.text)
    }
  }

  /**
   * Reads a width option from the widget's options Bundle; getInt returns 0 when the key is
   * missing, so such widgets count as narrow. A width of 110 is not narrow, while 80 is.
   */
  private fun isNarrowWidget(appWidgetManager: AppWidgetManager, widgetId: Int): Boolean {
    val minWidthIn: Int = appWidgetManager.getAppWidgetOptions(widgetId)
      .getInt(decode(605, 622, 5517))

    return minWidthIn <= 80
  }

  /**
   * Builds the notification content for one widget: a fresh formatter with its decimals setting,
   * empty title and text builders around its RemoteViews, mobile or multi-SIM entries, then wifi,
   * then zero-byte defaults if nothing was added. The RemoteViews passed in are the ones already
   * pushed to the widget.
   */
  private fun applyStatusBarLook(
    widgetConfig: WidgetConfig,
    remoteViews: RemoteViews,
    completeDeviceDataUsage: DeviceDataUsage,
  ) {
    val appContext = applicationContext
    byteFormatter = ByteFormatter.Builder()
      .displayDecimals(widgetConfig.isDisplayDecimals)
      .dataUnit(Preferences.getInstance(appContext).getDataUnit())
      .compact(false)
      .build()
    val title = StringBuilder()
    val text = StringBuilder()

    var renderInfo = WidgetRenderInfo(title, text, remoteViews, false, 0L, true)

    val isProOrGoldVersion = TelephonyUtils.isProOrGoldVersion(applicationContext)

    // The multi-SIM path needs a pro or gold version together with the config flag; otherwise the
    // single-SIM path runs, and it also handles non-pro users.
    renderInfo = if (isProOrGoldVersion && widgetConfig.isMultiSimEnabled) {
      addMultiSimUsage(widgetConfig, renderInfo, completeDeviceDataUsage)
    } else {
      addMobileUsage(
        widgetConfig,
        isProOrGoldVersion,
        completeDeviceDataUsage,
        renderInfo,
      )
    }

    // WiFi
    val wifiBillingCycleConfig = widgetConfig.wifiBillingCycleConfig
    // Wifi is appended after the mobile entries, so it always comes last in both title and text.
    if (wifiBillingCycleConfig.isEnabled || !isProOrGoldVersion) {
      if (completeDeviceDataUsage.hasWifiUsage()) {
        appendWifiUsage(
          widgetConfig,
          completeDeviceDataUsage.getWifiDownload(),
          completeDeviceDataUsage.getWifiUpload(),
          renderInfo.title,
          renderInfo.text,
        )

        // The builders were changed in place, so only the flag has to be copied into a new value.
        renderInfo = renderInfo.copy(isNoUsage = false)
      }
    }

    // Reached when neither mobile nor wifi produced an entry.
    if (renderInfo.isNoUsage) {
      addDefaultUsage(widgetConfig, isProOrGoldVersion, renderInfo, wifiBillingCycleConfig)
    }

    showNotification(widgetConfig, renderInfo)
  }

  /**
   * Promotes this service to a foreground service on API 26+ using the notification
   * provided by the application.
   */
  private fun promoteToForeground() {
    // Failures, including a ClassCastException from the application cast, are caught and reported
    // so that onCreate and onStartCommand carry on.
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val info = (application as DataCounterApplication).getForegroundNotificationBuilder()
        // If the application provides no builder, startForeground is not called and the service is
        // not made a foreground service.
        if (info != null) {
          val notification = info.build()
          // The foreground notification always uses id 100, separate from the per-widget
          // notifications posted in showNotification.
          startForeground(100, notification)
          Da.a_2.a.f(decode(756, 775, 2279))
        }
      }
    } catch (e: Exception) {
      Da.a_2.a.d(e, decode(775, 865, 8798))
      ErrorReporter.recordException(e)
    }
  }

  companion object {
    // Strings of this service are stored XOR-encoded.
    private val SERVICE_STRINGS = shortArrayOf(5263, 3565, 3567, 3554, 3554, 3502, 3578, 3553, 3502, 3497, 3580, 3563, 3581, 3579,
      3555, 3563, 3497, 3502, 3564, 3563, 3560, 3553, 3580, 3563, 3502, 3497, 3559, 3552, 3576, 3553, 3557, 3563,
      3497, 3502, 3577, 3559, 3578, 3558, 3502, 3565, 3553, 3580, 3553, 3579, 3578, 3559, 3552, 3563, 1146, 1143,
      1146, 1071, 1066, 1086, 1083, 1070, 1087, 1086, 1146, 4002, 4085, 4075, 4070, 4069, 4071, 4086, 4081, 686,
      675, 686, 736, 737, 686, 751, 766, 766, 686, 761, 743, 746, 745, 747, 762, 686, 743, 746, 765, 2602, 2621,
      2613, 2615, 2606, 2621, 2567, 2607, 2609, 2620, 2623, 2621, 2604, 2567, 2614, 2615, 2604, 2609, 2622, 2609,
      2619, 2617, 2604, 2609, 2615, 2614, 9406, 9391, 9391, 9352, 9398, 9403, 9400, 9402, 9387, 9366, 9403, 8053,
      8011, 8006, 8005, 8007, 8022, 7938, 8023, 8018, 8006, 8003, 8022, 8007, 7938, 8020, 7955, 7952, 229, 251,
      246, 245, 247, 230, 4292, 4294, 4311, 4322, 4307, 4307, 4303, 4298, 4288, 4290, 4311, 4298, 4300, 4301,
      4320, 4300, 4301, 4311, 4294, 4315, 4311, 4235, 4237, 4237, 4237, 4234, 8709, 8704, 8704, 8741, 8711, 8720,
      8717, 8715, 8714, 8780, 8778, 8778, 8778, 8781, 4843, 4841, 4856, 4814, 4837, 4832, 4832, 4837, 4834, 4843,
      4815, 4853, 4847, 4832, 4841, 4815, 4835, 4834, 4842, 4837, 4843, 4772, 4770, 4770, 4770, 4773, 75, 95, 66,
      64, 5, 3, 3, 3, 4, 9163, 9156, 9166, 9176, 9157, 9155, 9166, 9092, 9178, 9167, 9176, 9159, 9155, 9177, 9177,
      9155, 9157, 9156, 9092, 9210, 9189, 9209, 9214, 9205, 9188, 9189, 9214, 9187, 9196, 9187, 9193, 9195, 9214,
      9187, 9189, 9188, 9209, 5354, 5352, 5369, 5327, 5348, 5345, 5345, 5348, 5347, 5354, 5326, 5364, 5358, 5345,
      5352, 5326, 5346, 5347, 5355, 5348, 5354, 5285, 5283, 5283, 5283, 5284, 9225, 9235, 5921, 5923, 5934, 5934,
      5986, 5942, 5933, 5986, 5989, 5936, 5927, 5937, 5943, 5935, 5927, 5989, 5986, 5920, 5927, 5924, 5933, 5936,
      5927, 5986, 5989, 5931, 5932, 5940, 5933, 5929, 5927, 5989, 5986, 5941, 5931, 5942, 5930, 5986, 5921, 5933,
      5936, 5933, 5943, 5942, 5931, 5932, 5927, 6683, 6718, 6698, 6703, 6714, 6699, 6698, 6766, 6713, 6695, 6698,
      6697, 6699, 6714, 6766, 6713, 6695, 6714, 6694, 6766, 6695, 6698, 6766, 6677, 6763, 6698, 6675, 6752, 3489,
      3465, 3474, 3526, 3459, 3486, 3461, 3459, 3478, 3474, 3471, 3465, 3464, 3526, 3473, 3470, 3471, 3466, 3459,
      3526, 3474, 3476, 3487, 3471, 3464, 3457, 3526, 3474, 3465, 3526, 3475, 3478, 3458, 3463, 3474, 3459, 3526,
      3473, 3471, 3458, 3457, 3459, 3474, 3528, 3526, 3503, 3457, 3464, 3465, 3476, 3471, 3464, 3457, 3526, 3478,
      3476, 3465, 3460, 3466, 3459, 3467, 3526, 3463, 3464, 3458, 3526, 3470, 3465, 3478, 3471, 3464, 3457, 3526,
      3456, 3465, 3476, 3526, 3464, 3459, 3486, 3474, 3526, 3476, 3475, 3464, 3526, 3474, 3465, 3526, 3473, 3465,
      3476, 3469, 3528, 4275, 4273, 4256, 4249, 4283, 4278, 4285, 4280, 4273, 4240, 4277, 4256, 4277, 4225, 4263,
      4277, 4275, 4273, 4228, 4273, 4262, 4231, 4257, 4278, 4263, 4279, 4262, 4285, 4278, 4273, 4262, 4253, 4272,
      4348, 4346, 4346, 4346, 4349, 781, 783, 798, 803, 772, 793, 798, 779, 772, 777, 783, 834, 836, 836, 836,
      835, 3304, 3314, 2478, 2465, 2478, 3521, 4964, 4969, 4964, 4983, 4968, 5243, 5246, 5226, 5231, 5242, 5227,
      5212, 5231, 5242, 5227, 5191, 5216, 5187, 5223, 5216, 5243, 5242, 5227, 5245, 5172, 5163, 5226, 278, 268,
      6584, 6562, 5931, 5937, 2442, 2448, 744, 754, 754, 752, 737, 727, 764, 761, 761, 764, 763, 754, 726, 748,
      758, 761, 752, 726, 762, 763, 755, 764, 754, 701, 699, 699, 699, 700, 9417, 9419, 9434, 9455, 9438, 9438,
      9410, 9415, 9421, 9423, 9434, 9415, 9409, 9408, 9453, 9409, 9408, 9434, 9419, 9430, 9434, 9350, 9344, 9344,
      9344, 9351, 5612, 5629, 5629, 5594, 5604, 5609, 5610, 5608, 5625, 5568, 5604, 5603, 5594, 5604, 5609, 5625,
      5605, 69, 71, 86, 117, 75, 68, 75, 96, 75, 78, 78, 75, 76, 69, 97, 91, 65, 78, 71, 97, 77, 76, 68, 75, 69,
      10, 12, 12, 12, 11, 3239, 3260, 3237, 3237, 3305, 3242, 3240, 3239, 3239, 3238, 3261, 3305, 3243, 3244,
      3305, 3242, 3240, 3258, 3261, 3305, 3261, 3238, 3305, 3239, 3238, 3239, 3300, 3239, 3260, 3237, 3237, 3305,
      3261, 3248, 3257, 3244, 3305, 3242, 3238, 3236, 3303, 3259, 3238, 3248, 3258, 3238, 3237, 3243, 3244, 3259,
      3246, 3303, 3240, 3239, 3245, 3259, 3238, 3232, 3245, 3303, 3245, 3240, 3261, 3240, 3242, 3238, 3260, 3239,
      3261, 3244, 3259, 3303, 3213, 3240, 3261, 3240, 3210, 3238, 3260, 3239, 3261, 3244, 3259, 3208, 3257, 3257,
      3237, 3232, 3242, 3240, 3261, 3232, 3238, 3239, 5302, 5281, 5309, 5304, 5296, 5372, 5370, 5370, 5370, 5373,
      2228, 2195, 2182, 2197, 2195, 2178, 2179, 2247, 2177, 2184, 2197, 2178, 2176, 2197, 2184, 2194, 2185, 2179,
      2249, 8729, 8753, 8746, 8830, 8763, 8742, 8765, 8763, 8750, 8746, 8759, 8753, 8752, 8830, 8745, 8758, 8759,
      8754, 8763, 8830, 8746, 8748, 8743, 8759, 8752, 8761, 8830, 8746, 8753, 8830, 8749, 8746, 8767, 8748, 8746,
      8830, 8749, 8763, 8748, 8744, 8759, 8765, 8763, 8830, 8759, 8752, 8830, 8760, 8753, 8748, 8763, 8761, 8748,
      8753, 8747, 8752, 8762, 8816, 8830, 8726, 8753, 8750, 8759, 8752, 8761, 8830, 8752, 8763, 8742, 8746, 8830,
      8748, 8747, 8752, 8830, 8745, 8759, 8754, 8754, 8830, 8761, 8753, 8830, 8764, 8763, 8746, 8746, 8763, 8748,
      8816, 188, 183, 166, 165, 189, 160, 185, 129, 166, 179, 166, 161, 128, 183, 162, 189, 161, 187, 166, 189,
      160, 171, 32022, -17740, -17739, -17761, -17730, -17752, -17745, -17751, -17740, -17758, -133, -173, -184,
      -228, -167, -188, -161, -167, -180, -184, -171, -173, -174, -228, -181, -172, -171, -176, -167, -228, -184,
      -178, -187, -171, -174, -165, -228, -184, -173, -228, -183, -180, -168, -163, -184, -167, -228, -181, -171,
      -168, -165, -167, -184, -177, -238, -228, -140, -173, -180, -171, -174, -165, -228, -174, -167, -188, -184,
      -228, -178, -183, -174, -228, -181, -171, -176, -176, -228, -165, -173, -228, -162, -167, -184, -184, -167,
      -178, -238, 3710, 3694, 3682, 3709, 3688, 4378, 4356, 4361, 4362, 4360, 4377, 4408, 4381, 4361, 4364, 4377,
      4360, 4411, 4356, 4360, 4378, 4384, 4354, 4361, 4360, 4353)

    private val STARTER_STRINGS = shortArrayOf(6387, 6357, 6339, 6339, 6341, 6355, 6355, 6342, 6357, 6348, 6348, 6361, 6272, 6354,
      6357, 6350, 6272, 6345, 6350, 6272, 6338, 6337, 6339, 6347, 6343, 6354, 6351, 6357, 6350, 6340, 6286,
      2738, 2709, 2688, 2707, 2709, 2753, 2706, 2692, 2707, 2711, 2696, 2690, 2692, 2753, 2692, 2713, 2692,
      2690, 2708, 2709, 2692, 2693, 4457, 4472, 4472, 4439, 4479, 4449, 4460, 4463, 4461, 4476, 4439, 4449,
      4460, 4475, 8170, 8139, 8068, 8147, 8141, 8128, 8131, 8129, 8144, 8151, 8074, 8068, 8170, 8139, 8144,
      8068, 8131, 8139, 8141, 8138, 8131, 8068, 8144, 8139, 8068, 8151, 8144, 8133, 8150, 8144, 8068, 8151,
      8129, 8150, 8146, 8141, 8135, 8129, 8129, 8068, 8076, 8144, 8139, 8068, 8133, 8146, 8139, 8141, 8128,
      8068, 8141, 8144, 8068, 8135, 8150, 8133, 8151, 8140, 8141, 8138, 8131, 8068, 8150, 8129, 8133, 8136,
      8136, 8157, 8077, 8074, 8354, 8330, 8337, 8389, 8320, 8343, 8343, 8330, 8343, 8389, 8338, 8333, 8332,
      8329, 8320, 8389, 8337, 8343, 8348, 8332, 8331, 8322, 8389, 8337, 8330, 8389, 8342, 8337, 8324, 8343,
      8337, 8389, 8342, 8320, 8343, 8339, 8332, 8326, 8320, 8389, 8332, 8331, 8389, 8327, 8324, 8326, 8334,
      8322, 8343, 8330, 8336, 8331, 8321, 8395, 8389, 8369, 8343, 8348, 8332, 8331, 8322, 8389, 8323, 8330,
      8343, 8320, 8322, 8343, 8330, 8336, 8331, 8321, 8395, 8389, 8384, 8342, 8395, 9414, 9360, 9411, 9386,
      9348, 9357, 9356, 9361, 9354, 9357, 9348, 9411, 9363, 9361, 9356, 9345, 9359, 9350, 9358, 9411, 9346,
      9357, 9351, 9411, 9355, 9356, 9363, 9354, 9357, 9348, 9411, 9349, 9356, 9361, 9411, 9357, 9350, 9371,
      9367, 9411, 9361, 9356, 9366, 9357, 9351, 9421, 9162, 9186, 9209, 9133, 9156, 9185, 9185, 9192, 9194,
      9196, 9185, 9182, 9209, 9196, 9209, 9192, 9160, 9205, 9198, 9192, 9213, 9209, 9188, 9186, 9187, 9133,
      9210, 9189, 9188, 9185, 9192, 9133, 9209, 9215, 9204, 9188, 9187, 9194, 9133, 9209, 9186, 9133, 9214,
      9209, 9196, 9215, 9209, 9133, 9214, 9192, 9215, 9211, 9188, 9198, 9192, 9133, 9209, 9186, 9133, 9208,
      9213, 9193, 9196, 9209, 9192, 9133, 9210, 9188, 9193, 9194, 9192, 9209, 9123, 7877, 7917, 7926, 7842,
      7911, 7930, 7905, 7911, 7922, 7926, 7915, 7917, 7916, 7842, 7925, 7914, 7915, 7918, 7911, 7842, 7926,
      7920, 7931, 7915, 7916, 7909, 7842, 7926, 7917, 7842, 7921, 7926, 7907, 7920, 7926, 7842, 7921, 7911,
      7920, 7924, 7915, 7905, 7911, 7842, 7926, 7917, 7842, 7927, 7922, 7910, 7907, 7926, 7911, 7842, 7925,
      7915, 7910, 7909, 7911, 7926, 7852, 7842, 7883, 7909, 7916, 7917, 7920, 7915, 7916, 7909, 7842, 7922,
      7920, 7917, 7904, 7918, 7911, 7919, 7842, 7907, 7916, 7910, 7842, 7914, 7917, 7922, 7915, 7916, 7909,
      7842, 7908, 7917, 7920, 7842, 7916, 7911, 7930, 7926, 7842, 7920, 7917, 7927, 7916, 7910, 7852, 1078,
      1031, 1031, 1051, 1054, 1044, 1046, 1027, 1054, 1048, 1049, 1111, 1044, 1048, 1049, 1027, 1042, 1039,
      1027, 1111, 1054, 1028, 1111, 1106, 1028, 1111, 1046, 1049, 1043, 1111, 1049, 1048, 1027, 1111, 1054,
      1049, 1028, 1027, 1046, 1049, 1044, 1042, 1111, 1048, 1041, 1111, 1075, 1046, 1027, 1046, 1076, 1048,
      1026, 1049, 1027, 1042, 1029, 1078, 1031, 1031, 1051, 1054, 1044, 1046, 1027, 1054, 1048, 1049, 1113,
      1111, 1056, 1054, 1051, 1051, 1111, 1049, 1048, 1027, 1111, 1028, 1027, 1046, 1029, 1027, 1111, 1028,
      1042, 1029, 1025, 1054, 1044, 1042, 1113, 8931, 8938, 8951, 8936, 8932, 8945, 8877, 8875, 8875, 8875,
      8876)

    private val COLLECTOR_STRINGS = shortArrayOf(2002, 2000, 2013, 2013, 1937, 1989, 2014, 1937, 1942, 1987, 2004, 1986, 1988, 2012,
      2004, 1942, 1937, 2003, 2004, 2007, 2014, 1987, 2004, 1937, 1942, 2008, 2015, 1991, 2014, 2010, 2004, 1942,
      1937, 1990, 2008, 1989, 2009, 1937, 2002, 2014, 1987, 2014, 1988, 1989, 2008, 2015, 2004, 5003, 5018, 5018,
      5045, 5021, 4995, 5006, 5005, 5007, 5022, 5045, 4995, 5006, 5017, 2939, 2937, 2920, 2909, 2924, 2924, 2928,
      2933, 2943, 2941, 2920, 2933, 2931, 2930, 2911, 2931, 2930, 2920, 2937, 2916, 2920, 2868, 2866, 2866, 2866,
      2869)

    /**
     * Each of the three decoders returns the characters from start up to end (end not included) of
     * its own table, each XORed with the key; decode(67, 87, k) yields 20 characters. A range past
     * the table end throws ArrayIndexOutOfBoundsException, and end less than start throws
     * NegativeArraySizeException.
     */
    private fun decode(start: Int, end: Int, key: Int): String {
      val chars = CharArray(end - start)
      for (index in 0 until end - start) {
        chars[index] = (SERVICE_STRINGS[start + index].toInt() xor key).toChar()
      }
      return String(chars)
    }

    /**
     * Reads STARTER_STRINGS, which only requestUpdates uses.
     */
    private fun decodeStarter(start: Int, end: Int, key: Int): String {
      val chars = CharArray(end - start)
      for (index in 0 until end - start) {
        chars[index] = (STARTER_STRINGS[start + index].toInt() xor key).toChar()
      }
      return String(chars)
    }

    /**
     * Reads COLLECTOR_STRINGS, which only the collector in onStartCommand uses, for the widget-id
     * extra key.
     */
    private fun decodeCollector(start: Int, end: Int, key: Int): String {
      val chars = CharArray(end - start)
      for (index in 0 until end - start) {
        chars[index] = (COLLECTOR_STRINGS[start + index].toInt() xor key).toChar()
      }
      return String(chars)
    }

    /**
     * Wraps one id in an array so that only that widget is refreshed.
     */
    fun requestUpdate(context: Context?, widgetId: Int) {
      requestUpdates(context, intArrayOf(widgetId))
    }

    /**
     * A null context does nothing. Given ids are passed in an extra; with no ids, the service
     * starts without the extra and updates every widget, unless WidgetIdHelper reports none, in
     * which case nothing starts. On API 26+, an IllegalStateException from startService is retried
     * with startForegroundService, which the service matches by calling startForeground in
     * onCreate.
     */
    @JvmStatic
    fun requestUpdates(context: Context?, widgetIds: IntArray? = null) {
      val message = decodeStarter(0, 31, 6304)
      Da.a_2.a.a(decodeStarter(31, 53, 2785))
      if (context != null) {
        // Contexts whose application is missing or is not DataCounterApplication are reported and
        // ignored, since the service later casts its application to that type.
        if (context.applicationContext == null || context.applicationContext !is DataCounterApplication) {
          val errorMessage = String.format(decodeStarter(438, 531, 1143), context.applicationContext)
          Da.a_2.a.h(errorMessage)
          ErrorReporter.recordException(CrashlyticsException(errorMessage))
          return
        }
        try {
          val intent = Intent(context, WidgetUpdateService::class.java)
          if (widgetIds != null && widgetIds.isNotEmpty()) {
            intent.putExtra(decodeStarter(53, 67, 4360), widgetIds)
          } else if (WidgetIdHelper.getWidgetCount(context) == 0) {
            Da.a_2.a.f(decodeStarter(67, 137, 8100))
            return
          }
          try {
            context.startService(intent)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              // The message is logged only after startService returns without throwing, and only
              // on API 26+.
              Da.a_2.a.a(message)
              ErrorReporter.log(message)
            }
          } catch (e: IllegalStateException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              Da.a_2.a.f(decodeStarter(137, 214, 8421), e.message)
              context.startForegroundService(intent)
              return
            }
            // Below API 26, the IllegalStateException is logged and reported, and the service is
            // not started.
            Da.a_2.a.d(e, decodeStarter(214, 260, 9443), decodeStarter(260, 333, 9101))
            ErrorReporter.recordException(e)
          }
        } catch (e: Exception) {
          Da.a_2.a.d(e, decodeStarter(333, 438, 7810))
          ErrorReporter.recordException(e)
        }
      }
    }
  }
}
