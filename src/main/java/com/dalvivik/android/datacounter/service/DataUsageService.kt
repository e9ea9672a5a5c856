/*
 * Keeps a foreground service alive with an ongoing notification that shows the current plan usage:
 * days left, remaining and used bytes, and a percentage bar. On each start command it enters the
 * foreground with a notification built from the state flow's current value. It then replaces any
 * earlier collector with one that re-posts the notification as new states arrive. Both the
 * foreground call and the updates share one channel id and one notification id, so each update
 * replaces the shown notification. On Android O and later the channel registered by
 * createNotificationChannel2 has to exist for the notification to appear. Start failures are
 * reported to the crash reporter instead of being thrown.
 */
package com.dalvivik.android.datacounter.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat

import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.IdRes
import com.dalvivik.android.datacounter.LayoutIds
import com.dalvivik.android.datacounter.StringIds
import com.dalvivik.android.datacounter.exception.CrashlyticsException

import crash.CrashReporter
import logging.Logger
import format.formatBytes
import provider.PlanScreenStateProvider
import plan.PlanScreenState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlin.math.min
import kotlin.time.Duration.Companion.seconds

class DataUsageService : BaseService() {
    @Inject lateinit var notificationManager: NotificationManager

    @Inject lateinit var planScreenStateProvider: PlanScreenStateProvider

    /**
     * Holds the running state collector so a repeated start command can cancel it before launching
     * another; without this, each start would add a collector and post duplicate updates.
     */
    private var collectorJob: Job? = null

    override fun onDestroy() {
        Logger.log("Plan Usage Service is destroyed")
        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        super.onStartCommand(intent, flags, startId)
        try {
            // Called first so the service is in the foreground before any collection starts; this
            // first notification uses the flow's current value through buildNotification's default
            // argument.
            ServiceCompat.startForeground(
                this,
                NOTIFICATION_ID,
                buildNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE,
            )
            collectorJob?.cancel()
            collectorJob = lifecycleScope.launch(Dispatchers.Main) {
                planScreenStateProvider.stateFlow()
                    .sample(1.seconds)
                    .collect {
                        postNotification(it.data)
                        Logger.log("Start Lifecycle")
                    }
            }
        } catch (e: Exception) {
            // Any exception, including one from startForeground, is reported and swallowed, so the
            // method still returns START_STICKY.
            CrashReporter.report(
                CrashlyticsException("Failed to start data usage service(intent=$intent)", e),
            )
        }

        return START_STICKY
    }

    /**
     * The default argument reads the flow's current value at call time; when its data is null the
     * notification carries only the small icon and no custom layout.
     */
    private fun buildNotification(
        planState: PlanScreenState? =
            planScreenStateProvider.stateFlow().value.data,
    ): Notification {
        val builder =
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(DrawableIds.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_MIN)

        if (planState != null) {
            val notificationLayout = buildRemoteViews(planState)

            builder.setCustomContentView(notificationLayout)
        }

        return builder.build()
    }

    private fun buildRemoteViews(planState: PlanScreenState): RemoteViews {
        val notificationLayout =
            RemoteViews(packageName, LayoutIds.notification_data_usage)

        notificationLayout.setTextViewText(
            IdRes.text_days_left,
            getString(
                StringIds.days_left,
                planState.daysLeft,
            ),
        )
        notificationLayout.setTextViewText(
            IdRes.text_remaining,
            "${formatBytes(planState.remainingAmount.bytes)} ${getString(StringIds.remaining)}",
        )
        notificationLayout.setTextViewText(
            IdRes.text_used,
            "${formatBytes(planState.usedAmount.bytes)} ${getString(StringIds.used)}",
        )

        val max = 100
        val progress = min(100, planState.usagePercent) // cap at the progress bar's max

        // The bar is not indeterminate, so it shows progress out of max; for example, a
        // usagePercent of 130 shows a full bar at 100.
        notificationLayout.setProgressBar(IdRes.progress_usage, max, progress, false)
        return notificationLayout
    }

    private fun postNotification(planState: PlanScreenState) {
        notificationManager.notify(
            NOTIFICATION_ID,
            buildNotification(planState),
        )
    }

    companion object {
        private const val CHANNEL_ID = "data_usage_fg"
        private const val NOTIFICATION_ID = 912_876_543

        fun createNotificationChannel2(context: Context) {
            // NotificationChannel exists only from API 26, so on older versions nothing is
            // registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = context.getString(StringIds.notification_channel_name)
                val descriptionText = context.getString(StringIds.notification_channel_description)
                val channel = NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_MIN)
                channel.setDescription(descriptionText)
                // Register the channel with the system.
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
        }
    }
}
