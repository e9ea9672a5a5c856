/*
 * Runs a background WorkManager job that prefetches global usage data through the repository, logs
 * the outcome, records a matching analytics event and returns the matching work result. The
 * repository and tracker are injected fields, so they have to be set before doWork runs. A false
 * result yields failure rather than retry, so WorkManager does not retry this run.
 */
package com.dalvivik.android.datacounter.service

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import usage.GlobalUsageRepository
import analytics.ScreenNames
import analytics.ScreenTracker

import logging.Logger
import javax.inject.Inject

class GlobalUsagePrefetchWork(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    @Inject lateinit var globalUsageRepository: GlobalUsageRepository

    @Inject lateinit var analyticsHelper: ScreenTracker

    override suspend fun doWork(): Result {
        Logger.log("GlobalUsagePrefetchWork started")
        // prefetch reports success as a Boolean; false maps to Result.failure() below, not success.
        val result = globalUsageRepository.prefetch()
        Logger.log("GlobalUsagePrefetchWork ended with result: $result")

        // The event is logged before the result is returned, so each run records exactly one
        // success or failure event.
        reportPrefetchResult(result)

        return if (result) Result.success() else Result.failure()
    }

    private fun reportPrefetchResult(result: Boolean) {
        if (result) {
            analyticsHelper.logEvent(ScreenNames.global_app_usage_bg_prefetch_success)
        } else {
            analyticsHelper.logEvent(ScreenNames.global_app_usage_bg_prefetch_failure)
        }
    }
}
