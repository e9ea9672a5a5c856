/*
 * Handles notification actions that turn off the speed meter, snooze it for an hour, or hide one
 * widget's status-bar notification. The speed-meter actions change AppSettings first and then
 * restart InternetSpeedService, so the service starts with the new settings. The widget action
 * reads the widget id, then loads, updates and saves that widget's config on an IO coroutine
 * before cancelling the notification. Any exception thrown while handling the action is logged and
 * sent to CrashReporter, and the broadcast still finishes normally.
 */
package com.dalvivik.android.datacounter.legacy.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.dalvivik.android.datacounter.config.WidgetConfig
import com.dalvivik.android.datacounter.legacy.exception.CrashlyticsException
import com.dalvivik.android.datacounter.legacy.service.InternetSpeedService
import crash.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.AppSettings
import timber.log.Timber
import app.netusage.WidgetRepository

class NotificationActionBroadcastReceiver : BroadcastReceiver() {
    companion object {}

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        Timber.d("intent:%s", intent)
        if (context != null) {
            try {
                // A null or unknown action matches no branch, so nothing happens.
                when (intent?.action) {
                    "remove_speed_meter_notification" -> {
                        // Disable speed meter in settings & restart service. This will remove the notification.
                        AppSettings.getInstance(context).setSpeedometerActive(false)
                        InternetSpeedService.startServiceSafely(context)
                        Timber.d("Removing speed meter notification.")
                    }
                    "snooze_speed_meter_notification" -> {
                        // Snooze speed meter in settings & restart service.
                        val timestamp = System.currentTimeMillis() + 60 * 60 * 1000L
                        // The snooze deadline is stored before the service restarts. For example,
                        // a press at time t stores t + 3,600,000 ms.
                        AppSettings.getInstance(context).setSnoozeSpeedMeter(timestamp)
                        InternetSpeedService.startServiceSafely(context)
                        Timber.d("Snoozing speed meter notification.")
                        // Create a new alarm to start notification again in one hour.
                        val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                        // Android O and later need getForegroundService to start a service from a
                        // pending intent. Older versions use getService with the same request code
                        // 0 and the same explicit intent.
                        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            PendingIntent.getForegroundService(
                                context,
                                0,
                                Intent(context, InternetSpeedService::class.java),
                                PendingIntent.FLAG_IMMUTABLE,
                            )
                        } else {
                            PendingIntent.getService(
                                context,
                                0,
                                Intent(context, InternetSpeedService::class.java),
                                PendingIntent.FLAG_IMMUTABLE,
                            )
                        }
                        // The alarm fires 5,000 ms after the stored deadline, at now + 3,605,000
                        // ms, so the snooze has already ended when the service starts. RTC does
                        // not wake the device, so the alarm can be delayed until the device is
                        // awake.
                        alarmManager.set(
                            AlarmManager.RTC,
                            System.currentTimeMillis() + 60 * 60 * 1000L + 5000,
                            intent,
                        )
                    }
                    "remove_widget_notification" -> {
                        // The intent cannot be null here, because its action matched a branch.
                        removeWidgetNotification(context, intent!!)
                    }
                }
            } catch (exception: Exception) {
                // The message includes the intent's string form, so the log and the crash report
                // show which action failed.
                val message = String.format(
                    "Got exception while trying to handle intent %s. Ignoring problem and hoping for the best.",
                    intent,
                )
                Timber.w(exception, message)
                CrashReporter.record(CrashlyticsException(message, exception))
            }
        }
    }

    private fun removeWidgetNotification(
        context: Context,
        intent: Intent,
    ) {
        // If the extra is missing, the call returns INVALID_APPWIDGET_ID, and only that value is
        // rejected.
        val widgetId: Int = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            val repository = WidgetRepository(context.applicationContext)
            disableWidgetNotification(context, repository, widgetId)
        } else {
            Timber.w("Missing widget id.")
        }
    }

    private fun disableWidgetNotification(
        context: Context,
        widgetRepository: WidgetRepository,
        widgetId: Int,
    ) {
        // The work runs on a new IO scope that is not tied to the receiver, so onReceive can
        // return before loading and saving finish.
        CoroutineScope(Dispatchers.IO).launch {
            val widgetConfig: WidgetConfig? = widgetRepository.loadWidget(widgetId)
            if (widgetConfig == null) {
                Timber.e("Could not find widget id for widget [%d]. Unable to disable notification.", widgetId)
            } else {
                // The config is changed and saved before the notification is cancelled, so the
                // saved setting no longer asks for it.
                widgetConfig.isShowInStatusBar = false
                widgetRepository.saveWidget(widgetConfig)
                // The widget id also serves as that widget's notification id.
                NotificationManagerCompat.from(context).cancel(widgetId)
                Timber.d("Removing widget notification for widget with id %d.", widgetId)
            }
        }
    }
}
