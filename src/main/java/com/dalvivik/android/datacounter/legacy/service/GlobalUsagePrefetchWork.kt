/*
 * Runs as a WorkManager coroutine worker that asks GlobalUsageRepository whether usage data is
 * available. It logs a success or failure analytics event for that answer and finishes with the
 * matching Result.
 */
package com.dalvivik.android.datacounter.legacy.service

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import javax.inject.Inject
import app.netusage.GlobalUsageRepository
import app.analytics3.AnalyticsEvent
import app.analytics3.FirebaseAnalyticsHelper
import timber.log.Timber

@HiltWorker
class GlobalUsagePrefetchWork @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    @Inject
    lateinit var globalUsageRepository: GlobalUsageRepository

    @Inject
    lateinit var analyticsHelper: FirebaseAnalyticsHelper

    override suspend fun doWork(): Result {
        Timber.d("GlobalUsagePrefetchWork started")
        // doWork suspends here until the repository answers; the same boolean drives both the
        // logged event and the returned Result.
        val hasUsageData = globalUsageRepository.hasUsageData()
        Timber.d("GlobalUsagePrefetchWork ended with result: $hasUsageData")
        logPrefetchResult(hasUsageData)
        // Result.failure ends this work request without WorkManager retrying it.
        return if (hasUsageData) Result.success() else Result.failure()
    }

    private fun logPrefetchResult(success: Boolean) {
        if (success) {
            analyticsHelper.logEvent(AnalyticsEvent.global_app_usage_bg_prefetch_success)
        } else {
            analyticsHelper.logEvent(AnalyticsEvent.global_app_usage_bg_prefetch_failure)
        }
    }
}
