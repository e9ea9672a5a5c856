package com.dalvivik.android.datacounter.receiver

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.dalvivik.android.datacounter.DataCounterWidgetV2
import com.dalvivik.android.datacounter.service.InternetSpeedService
import com.dalvivik.android.datacounter.service.WidgetUpdateService

import planusage.PlanUsageForegroundServiceManager

class WidgetUpdateWorker(
    private val context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {

    /**
     * Must be assigned before doWork runs; reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var planUsageForegroundServiceManager: PlanUsageForegroundServiceManager

    override fun doWork(): Result {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Empty when no widget of this provider is placed.
        val appWidgetIds =
            appWidgetManager.getAppWidgetIds(ComponentName(context, DataCounterWidgetV2::class.java))
        WidgetUpdateService.updateWidgets(context, appWidgetIds)
        InternetSpeedService.startIfNeeded(context)
        planUsageForegroundServiceManager.updateForegroundService()
        // Always reports success, so WorkManager never retries this run.
        return Result.success()
    }
}
