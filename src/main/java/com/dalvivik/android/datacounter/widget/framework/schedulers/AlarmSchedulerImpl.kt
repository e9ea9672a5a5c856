/*
 * Sets and cancels a one-shot AlarmManager alarm that fires AlarmWidgetUpdateReceiver.
 * scheduleNext cancels any armed alarm first. It then reads the update rate in minutes from
 * AppSettings and arms an ELAPSED_REALTIME alarm at that delay. The receiver calls scheduleNext
 * again after each run, which turns the single alarm into a repeating chain. AlarmManager is
 * looked up once, lazily, and when it is null cancel and scheduleNext return without doing
 * anything.
 */
package com.dalvivik.android.datacounter.widget.framework.schedulers

import app.interception.Analytics
import android.app.AlarmManager
import android.content.Context
import android.os.SystemClock
import androidx.core.content.ContextCompat
import settings.AppSettings
import logging.Logger
import xa.AlarmScheduler
import app.widget.events.WidgetEvent
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class AlarmSchedulerImpl(
    private val context: Context,
    private val analytics: Analytics,
) : AlarmScheduler {

    /**
     * Looked up on first access and cached; a null value stays cached, so later calls also see no
     * AlarmManager.
     */
    private val alarmManagerLazy: Lazy<AlarmManager?> = lazy { createAlarmManager() }

    private fun createAlarmManager(): AlarmManager? = ContextCompat.getSystemService(context, AlarmManager::class.java)

    override fun cancel() {
        val alarmManager = alarmManagerLazy.value ?: return

        // createPendingIntent builds the same request code and Intent each time, so this
        // PendingIntent matches the armed one; the second cancel also invalidates the
        // PendingIntent itself.
        val pendingIntent = AlarmWidgetUpdateReceiver.createPendingIntent(context)
        alarmManager.cancel(pendingIntent)
        pendingIntent.cancel()

        Logger.tree.info("[DCWidget] AlarmScheduler: Cancelled widget update alarms")
    }

    override fun scheduleNext() {
        val alarmManager = alarmManagerLazy.value
        if (alarmManager == null) {
            Logger.tree.warn("[DCWidget] AlarmScheduler: AlarmManager is not available")
            return
        }

        cancel()

        // For example, a rate of 15 becomes 15 minutes, so delayInMs is 900000.
        val updateInterval = AppSettings.getInstance(context).getUpdateRate().toDuration(DurationUnit.MINUTES)
        val delayInMs = updateInterval.inWholeMilliseconds

        Logger.tree.info("[DCWidget] AlarmScheduler: Scheduling next update in $updateInterval min (${delayInMs}ms)")

        val pendingIntent = AlarmWidgetUpdateReceiver.createPendingIntent(context)

        try {
            // ELAPSED_REALTIME counts time since boot, so wall-clock changes don't move the alarm;
            // being non-wakeup, it is delivered only once the device is awake.
            alarmManager.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + delayInMs,
                pendingIntent,
            )

            Logger.tree.info("[DCWidget] AlarmScheduler: Alarm scheduled successfully")

            analytics.logEvent(
                WidgetEvent.UpdateScheduled(WidgetEvent.SchedulerType.AlarmManager),
            )
        } catch (e: IllegalStateException) {
            // Only IllegalStateException is caught; in that case no alarm is armed and no
            // analytics event is sent.
            Logger.tree.error(e, "[DCWidget] AlarmScheduler: Failed to schedule alarm (limit reached?)")
        }
    }

    override fun reschedule() {
        Logger.tree.info("[DCWidget] AlarmScheduler: Rescheduling widget updates")

        cancel()
        scheduleNext()
    }
}
