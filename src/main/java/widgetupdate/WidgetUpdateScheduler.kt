package widgetupdate

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.interception.Analytics
import app.widget.repository.WidgetsRepository
import app.widget.events.WidgetEvent
import com.dalvivik.android.datacounter.widget.framework.schedulers.AlarmSchedulerImpl
import com.dalvivik.android.datacounter.widget.framework.schedulers.WidgetUpdateWorker
import logging.Logger
import settings.AppSettings
import xa.AlarmScheduler
import java.util.concurrent.TimeUnit

/**
 * Keeps the home-screen widgets refreshed: an alarm at the update rate chosen in the settings
 * ([AlarmSchedulerImpl], re-armed after each update), and a periodic [WidgetUpdateWorker] as a
 * fallback when alarms are dropped (WorkManager runs it at most every 15 minutes). Nothing is
 * scheduled while no widget is placed.
 */
class WidgetUpdateScheduler(
    private val context: Context,
    private val analytics: Analytics,
    private val widgetsRepository: WidgetsRepository,
) : AlarmScheduler {

    private val alarmScheduler = AlarmSchedulerImpl(context, analytics)

    override fun schedule() {
        if (widgetsRepository.get().isEmpty()) {
            Logger.info("[DCWidget] WidgetUpdateScheduler: No widgets placed, nothing to schedule")
            return
        }
        alarmScheduler.scheduleNext()
        schedulePeriodicWork()
    }

    override fun scheduleNext() {
        alarmScheduler.scheduleNext()
    }

    override fun reschedule() {
        alarmScheduler.reschedule()
    }

    override fun cancel() {
        alarmScheduler.cancel()
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
        Logger.info("[DCWidget] WidgetUpdateScheduler: Cancelled periodic widget updates")
    }

    private fun schedulePeriodicWork() {
        val minutes = AppSettings.getInstance(context).getUpdateRate().toLong().coerceAtLeast(MIN_PERIOD_MINUTES)
        val request = PeriodicWorkRequestBuilder<WidgetUpdateWorker>(minutes, TimeUnit.MINUTES).build()
        // UPDATE keeps a running period but takes a changed update rate.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, request)
        Logger.info("[DCWidget] WidgetUpdateScheduler: Periodic widget update every $minutes min")
        analytics.logEvent(WidgetEvent.UpdateScheduled(WidgetEvent.SchedulerType.WorkManager))
    }

    private companion object {
        const val WORK_NAME = "widget_update"
        const val MIN_PERIOD_MINUTES = 15L
    }
}
