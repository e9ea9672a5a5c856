/*
 * Handles taps on notification actions: turning the speed meter off, snoozing it for an hour, or
 * hiding one widget's status bar notification. Both speed meter actions write a preference and
 * stop InternetSpeedService. The snooze also sets an alarm that starts the service again once the
 * hour is over. Widget removal reads the widget id from the intent, then on an IO coroutine clears
 * that widget's showInStatusBar flag in the repository and cancels the notification whose id is
 * the widget id. Exceptions thrown directly in onReceive are logged and sent to CrashReporter, not
 * rethrown.
 */
package com.dalvivik.android.datacounter.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.dalvivik.android.datacounter.exception.CrashlyticsException
import com.dalvivik.android.datacounter.service.InternetSpeedService
import crashreporting.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import preferences.AppPreferences
import repository.DataCounterRepository

class NotificationActionBroadcastReceiver : BroadcastReceiver() {

    companion object

    private fun removeWidgetNotification(context: Context, intent: Intent) {
        // INVALID_APPWIDGET_ID is the default, so an intent without the extra takes the warning
        // branch and never touches the repository.
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)

        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            val repository = DataCounterRepository(context.applicationContext)

            disableWidgetNotification(context, repository, appWidgetId)
        } else {
            Logger.warn("Missing widget id.")
        }
    }

    private fun disableWidgetNotification(context: Context, repository: DataCounterRepository, appWidgetId: Int) {
        // The coroutine runs on its own IO scope, so onReceive returns before it finishes, and
        // exceptions thrown here are not caught by the try block in onReceive.
        CoroutineScope(Dispatchers.IO).launch {
            val config = repository.getWidgetConfig(appWidgetId)

            if (config == null) {
                Logger.error("Could not find widget id for widget [%d]. Unable to disable notification.", appWidgetId)
                return@launch
            }

            // The cleared flag is saved before the notification is cancelled.
            config.showInStatusBar = false

            repository.updateWidgetConfig(config)

            val notificationManager = NotificationManagerCompat.from(context)

            // The notification id is the widget id, so widget 7's notification is cancelled with
            // id 7.
            notificationManager.cancel(appWidgetId)

            Logger.info("Removing widget notification for widget with id %d.", appWidgetId)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.info("intent:%s", intent)

        // A null context skips all handling.
        context?.let { ctx ->
            try {
                // An unknown action, or a null intent whose action is null, matches no branch and
                // is ignored without logging.
                when (intent?.action) {
                    "remove_speed_meter_notification" -> {
                        AppPreferences.getInstance(ctx).isSpeedMeterNotificationEnabled = false

                        InternetSpeedService.stop(ctx)

                        Logger.info("Removing speed meter notification.")
                    }

                    "snooze_speed_meter_notification" -> {
                        // 3600000 ms is one hour, stored as a wall-clock deadline in milliseconds
                        // since the epoch.
                        AppPreferences.getInstance(ctx).speedMeterSnoozeUntil = System.currentTimeMillis() + 3600000L

                        InternetSpeedService.stop(ctx)

                        Logger.info("Snoozing speed meter notification.")

                        // Restart the speed meter service shortly after the snooze hour has passed
                        (ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(
                            AlarmManager.RTC,
                            System.currentTimeMillis() + 3600000L + 5000,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // On API 26 (O) and above the service is started as a foreground
                                // service. A repeated snooze builds a PendingIntent with the same
                                // request code 0 and intent, so the new alarm replaces the earlier
                                // one. Because the alarm is RTC, it does not wake the device.
                                PendingIntent.getForegroundService(ctx, 0, Intent(ctx, InternetSpeedService::class.java), PendingIntent.FLAG_IMMUTABLE)
                            } else {
                                PendingIntent.getService(ctx, 0, Intent(ctx, InternetSpeedService::class.java), PendingIntent.FLAG_IMMUTABLE)
                            }
                        )
                    }

                    "remove_widget_notification" -> {
                        // intent is non-null here because a null intent has a null action and
                        // cannot match this branch.
                        removeWidgetNotification(ctx, intent!!)
                    }
                }
            } catch (e: Exception) {
                val message = String.format("Got exception while trying to handle intent %s. Ignoring problem and hoping for the best.", intent)
                Logger.error(e, message)
                // The failure is wrapped in CrashlyticsException and recorded, so the broadcast
                // still finishes normally.
                CrashReporter.record(CrashlyticsException(message, e))
            }
        }
    }
}
