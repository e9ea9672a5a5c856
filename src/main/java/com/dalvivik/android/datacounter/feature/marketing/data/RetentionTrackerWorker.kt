/*
 * Runs the retention-tracking use case as a WorkManager coroutine job and turns its outcome into a
 * worker result. Hilt injects the use case, while WorkManager supplies the assisted context and
 * parameters.
 */
package com.dalvivik.android.datacounter.feature.marketing.data

import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import domain.TrackRetentionUseCase

import timber.log.Timber

@HiltWorker
class RetentionTrackerWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val trackRetentionUseCase: TrackRetentionUseCase,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val result = trackRetentionUseCase()
        return if (result.isSuccess) {
            Timber.d("Retention tracking successful")
            Result.success()
        } else {
            // The error is only logged and never rethrown.
            Timber.e("Retention tracking failed: ${result.exceptionOrNull()}")
            // Failure rather than retry tells WorkManager not to back off and rerun this attempt.
            Result.failure()
        }
    }
}
