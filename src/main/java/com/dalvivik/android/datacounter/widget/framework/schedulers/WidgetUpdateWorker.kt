/*
 * WorkManager job that refreshes all widgets. The widget list is fetched only to log its count.
 * Errors from updateAllWidgets are captured into a result and mapped to success or failure, not
 * thrown.
 */
package com.dalvivik.android.datacounter.widget.framework.schedulers

import app.widget.repository.WidgetsRepository
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import logging.Logger
import app.widget.service.WidgetUpdateService
import result.runSuspendCatching

class WidgetUpdateWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val widgetsRepository: WidgetsRepository,
    private val widgetUpdater: WidgetUpdateService,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {

        Logger.tree.info("[DCWidget] Worker: Starting periodic update job")

        // Not wrapped in runSuspendCatching, so an exception from the repository escapes doWork.
        val widgets = widgetsRepository.get()

        Logger.tree.info("[DCWidget] Worker: Found ${widgets.size} widgets to process")

        val result = runSuspendCatching { widgetUpdater.updateAllWidgets() }

        Logger.tree.info("[DCWidget] Worker: Job completed, success=${result.isSuccess}")

        return when {
            result.isSuccess -> ListenableWorker.Result.success()
            else -> {
                Logger.tree.error(result.exceptionOrNull(), "[DCWidget]: Widget Update Worker failed")
                // failure() rather than retry(), so WorkManager does not back off and rerun this
                // attempt.
                ListenableWorker.Result.failure()
            }
        }
    }
}
