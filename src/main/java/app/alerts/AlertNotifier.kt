/*
 * Posts high-priority usage-alert notifications that open MainActivity when tapped, at most once
 * per preference key. notifyAlert checks a boolean flag stored in SharedPreferences under the
 * caller's key and sets it. It then builds the notification, creating the channel first on API 26
 * and later, and posts it using the alert model's hashCode as the notification id.
 */
package app.alerts

import alerts2.AlertUIModel
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.MainActivity
import com.dalvivik.android.datacounter.StringResources
import logging.Logger

class AlertNotifier(
        private val context: Context,
        private val pref: SharedPreferences,
        private val notificationManager: NotificationManager) {

    /**
     * Channel creation runs before every notification is built; re-creating a channel with the
     * same id updates its name and description rather than adding a second channel.
     */
    private fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(StringResources.usageAlertsChannelName)
            val description = context.getString(StringResources.usageAlertsChannelDescription)

            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            channel.description = description

            val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun buildNotification(alertModel: AlertUIModel): Notification {
        createChannel()

        val notificationIntent = Intent(context, MainActivity::class.java)
        // The request code is the model's hashCode, so different alerts get separate
        // PendingIntents. FLAG_UPDATE_CURRENT refreshes an existing intent with the same code, and
        // FLAG_IMMUTABLE is required on API 31 and later.
        val intent = PendingIntent.getActivity(context, alertModel.hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(DrawableIds.notificationIcon)
                .setContentTitle(buildTitle())
                .setContentText(buildMessage(alertModel))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(intent)
        return builder.build()
    }

    private fun buildMessage(alertModel: AlertUIModel): String {
        // Fills the message template with the alert type's readable name and the model's display
        // string, in that order.
        return context.getString(StringResources.usageAlertMessage,
                alertModel.alertNotificationType.toReadableString(context),
                alertModel.toDisplayString())
    }

    private fun buildTitle(): String {
        return context.getString(StringResources.usageAlertTitle)
    }

    fun notifyAlert(key: String, alertModel: AlertUIModel) {
        // Once a key is flagged, later calls with that key return here until the preference is
        // cleared. The flag is written before the notification is built, so a key counts as
        // notified even if posting throws.
        if (pref.getBoolean(key, false)) {
            return
        }
        pref.edit().putBoolean(key, true).apply()

        Logger.log("Notify for $alertModel. Key = $key")

        // Using hashCode as the id means a later alert with an equal hash replaces the one on
        // screen.
        notificationManager.notify(alertModel.hashCode(), buildNotification(alertModel))
    }

    companion object {
        private const val CHANNEL_ID = "usage_alerts"
    }
}
