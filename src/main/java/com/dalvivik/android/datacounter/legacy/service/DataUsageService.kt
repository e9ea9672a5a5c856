/*
 * Runs a foreground service whose minimum-priority notification shows plan usage from
 * DataUsageStateProvider. start creates the "data_usage_fg" channel and then starts the service.
 * onStartCommand puts the service in the foreground with a notification built from the current
 * state. It then collects the state flow, sampled once per second, and reposts the notification
 * under the same id. Each new start command cancels the previous collector, and failures are
 * reported to CrashReporter instead of being thrown.
 */
package com.dalvivik.android.datacounter.legacy.service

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
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.LayoutIds
import com.dalvivik.android.datacounter.StringResources
import com.dalvivik.android.datacounter.ViewIds
import com.dalvivik.android.datacounter.legacy.exception.CrashlyticsException
import datausage.plan.DataUsageStateProvider
import dagger.hilt.android.AndroidEntryPoint
import fa.CrashReporter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import kotlin.math.min
import kotlin.time.Duration.Companion.seconds
import app.support.StringFormatExtensions
import timber.log.Timber
import app.dataplan2.PlanScreenState

@AndroidEntryPoint
class DataUsageService : InjectableServiceBase() {
    companion object {
        /** Starts the plan-usage notification service in the foreground. */
        fun start(context: Context) {
            // The channel is created first because on API 26 and later the foreground notification
            // posted in onStartCommand must refer to an existing channel.
            createNotificationChannel2(context)
            try {
                ContextCompat.startForegroundService(context, Intent(context, DataUsageService::class.java))
            } catch (exception: Exception) {
                CrashReporter.report(CrashlyticsException("Failed to start data usage service", exception))
            }
        }

        fun createNotificationChannel2(context: Context) {
            // Channels only exist from API 26; on older versions nothing is created and
            // NotificationCompat ignores the channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = context.getString(StringResources.channelName)
                val description = context.getString(StringResources.channelDescription)
                val channel =
                    NotificationChannel(
                        "data_usage_fg",
                        name,
                        NotificationManager.IMPORTANCE_MIN,
                    ).apply {
                        this.description = description
                    }
                val notificationManager: NotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as
                        NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    @Inject
    lateinit var planScreenStateProvider: DataUsageStateProvider

    @Inject
    lateinit var notificationManager: NotificationManager

    /**
     * Holds the running state collector so a repeated start command can cancel it before launching
     * another.
     */
    private var collectorJob: Job? = null

    /**
     * A null state yields a bare notification with only the icon and no custom content view.
     */
    private fun buildNotification(planScreenState: PlanScreenState?): Notification {
        val builder =
            NotificationCompat
                .Builder(this, "data_usage_fg")
                .setSmallIcon(DrawableIds.notificationIcon)
                .setPriority(NotificationCompat.PRIORITY_MIN)

        if (planScreenState != null) {
            builder.setCustomContentView(buildRemoteViews(planScreenState))
        }

        return builder.build()
    }

    private fun buildRemoteViews(planScreenState: PlanScreenState): RemoteViews {
        // Instantiating remoteViews using RemoteViews
        val remoteViews = RemoteViews(packageName, LayoutIds.usageNotification)

        remoteViews.setTextViewText(
            ViewIds.remainingDaysText,
            getString(StringResources.remainingDaysFormat, planScreenState.remainingDays),
        )
        remoteViews.setTextViewText(
            ViewIds.usedText,
            StringFormatExtensions.getBytesFormat(planScreenState.usedBytes.bytes) + " " +
                getString(
                    StringResources.usedLabel,
                ),
        )
        remoteViews.setTextViewText(
            ViewIds.planText,
            StringFormatExtensions.getBytesFormat(
                planScreenState.planBytes.bytes,
            ) + " " +
                getString(StringResources.planLabel),
        )

        // Clamps the bar to its maximum of 100: a usedPercent of 135 draws a full bar, while
        // values up to 100 pass unchanged.
        val comparedToPlan = min(100, planScreenState.usedPercent)
        remoteViews.setProgressBar(
            ViewIds.usageProgress,
            100,
            comparedToPlan,
            false,
        )

        return remoteViews
    }

    private fun showNotification(planScreenState: PlanScreenState?) {
        val notification = buildNotification(planScreenState)
        // Uses the same id as startForeground, so each update replaces the foreground notification
        // instead of adding a second one.
        notificationManager.notify(912876543, notification)
    }

    override fun onDestroy() {
        Timber.d("Plan Usage Service is destroyed")
        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        super.onStartCommand(intent, flags, startId)

        try {
            // Runs on every start command, with a notification built from the state flow's current
            // value, because a service started with startForegroundService must enter the
            // foreground promptly.
            ServiceCompat.startForeground(
                this,
                912876543,
                buildNotification(planScreenStateProvider.getState().value.value as PlanScreenState?),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
            )
            collectorJob?.cancel()
            // lifecycleScope is cancelled when the service is destroyed, which stops the
            // collection; notifications are built and posted on the IO dispatcher.
            collectorJob = lifecycleScope.launch(Dispatchers.IO) {
                planScreenStateProvider
                    .getState()
                    .sample(1.seconds)
                    .collect { result ->
                        showNotification(result.value as PlanScreenState?)
                        Timber.d("Start Lifecycle")
                    }
            }
        } catch (exception: Exception) {
            // Failures from startForeground or from launching the collector are reported together
            // with the intent; the service still returns START_STICKY.
            val errorMessage = "Failed to start data usage service(intent=$intent)"
            CrashReporter.report(CrashlyticsException(errorMessage, exception))
        }

        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY
    }
}
