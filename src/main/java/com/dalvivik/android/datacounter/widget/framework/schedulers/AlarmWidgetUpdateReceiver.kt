/*
 * Broadcast receiver that runs when the alarm fires. It refreshes every widget on an IO coroutine
 * and then arms the next alarm, keeping the repeating chain alive. The injected fields are read
 * only after super.onReceive has run.
 */
package com.dalvivik.android.datacounter.widget.framework.schedulers

import Ea.DataCollectionHelper
import kotlinx.coroutines.Dispatchers
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import xa.AlarmScheduler
import app.widget.service.WidgetUpdateService

class AlarmWidgetUpdateReceiver : DataCollectionHelper() {

    @Inject
    lateinit var widgetUpdater: WidgetUpdateService

    @Inject
    lateinit var alarmScheduler: AlarmScheduler

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        Logger.tree.info("[DCWidget] AlarmReceiver: Alarm triggered, starting widget updates")

        // The scope is created here and not tied to the receiver, so onReceive returns right away
        // while the update continues in the background.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                widgetUpdater.updateAllWidgets()
                Logger.tree.info("[DCWidget] AlarmReceiver: Widget updates completed successfully")
            } catch (e: Exception) {
                Logger.tree.error(e, "[DCWidget] AlarmReceiver: Failed to update widgets from alarm")
            } finally {
                // The next alarm is scheduled even when the update failed
                alarmScheduler.scheduleNext()
                Logger.tree.info("[DCWidget] AlarmReceiver: Next alarm scheduled")
            }
        }
    }

    companion object {
        /**
         * Every call passes request code 1001 and an identical explicit Intent, so all calls
         * resolve to one matching PendingIntent; that is how AlarmSchedulerImpl.cancel finds the
         * alarm set by scheduleNext.
         */
        fun createPendingIntent(context: Context, requestCode: Int = 1001): PendingIntent {
            return PendingIntent.getBroadcast(
                context,
                requestCode,
                Intent(context, AlarmWidgetUpdateReceiver::class.java),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }
}
