/*
 * Runs as a WorkManager job that refreshes the data counter widgets and nudges the app's
 * background services. Each run asks the widget receiver to update only if widgets exist, then
 * starts the internet speed service and updates the plan usage foreground service.
 */
package com.dalvivik.android.datacounter.receiver

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.dalvivik.android.datacounter.DataCounterWidgetV2
import android.content.Intent
import com.dalvivik.android.datacounter.legacy.service.InternetSpeedService
import com.dalvivik.android.datacounter.widget.framework.schedulers.AlarmWidgetUpdateReceiver

import planusage.PlanUsageForegroundServiceManager

class WidgetUpdateWorker(
    private val context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {

    /**
     * Must be assigned before doWork runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var planUsageForegroundServiceManager: PlanUsageForegroundServiceManager

    override fun doWork(): Result {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds =
            appWidgetManager.getAppWidgetIds(ComponentName(context, DataCounterWidgetV2::class.java))
        // Broadcasts only when at least one DataCounterWidgetV2 is placed; with none, no update is
        // sent.
        if (appWidgetIds.isNotEmpty()) context.sendBroadcast(Intent(context, AlarmWidgetUpdateReceiver::class.java))
        InternetSpeedService.start(context)
        planUsageForegroundServiceManager.updateForegroundService()
        return Result.success()
    }
}
