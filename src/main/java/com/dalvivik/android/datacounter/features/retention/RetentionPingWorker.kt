/*
 * WorkManager job that runs the ping tracking call on the tracker named by its input data. A
 * missing ID or an unregistered tracker fails before any tracking runs.
 */
package com.dalvivik.android.datacounter.features.retention

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import retention2.TrackerRegistry

class RetentionPingWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val trackerId = inputData.getString(KEY_TRACKER_ID) ?: return Result.failure()
        val tracker = TrackerRegistry.instance.getTracker(trackerId) ?: return Result.failure()
        // Any Throwable becomes failure, not retry.
        return try { tracker.trackPing(); Result.success() } catch (_: Throwable) { Result.failure() }
    }

    companion object { const val KEY_TRACKER_ID = "tracker_id" }
}
