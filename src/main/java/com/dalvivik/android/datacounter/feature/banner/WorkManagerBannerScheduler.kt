/*
 * Schedules the banner reveal as one-shot background work that runs BannerRevealWorker after the
 * given delay, passing the banner id as input.
 */
package com.dalvivik.android.datacounter.feature.banner

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import banner.reveal.BannerRevealScheduler
import java.util.concurrent.TimeUnit
import kotlin.time.Duration

class WorkManagerBannerScheduler(private val workManager: WorkManager) : BannerRevealScheduler {

    override suspend fun scheduleBannerReveal(bannerId: String, delay: Duration) {
        val request = OneTimeWorkRequestBuilder<BannerRevealWorker>()
            .setInputData(BannerRevealWorker.createInputData(bannerId))
            .setInitialDelay(delay.inWholeMilliseconds, TimeUnit.MILLISECONDS)
            .build()

        // The unique name is built from the banner id and uses REPLACE, so scheduling the same
        // banner again drops the pending request and its delay starts over.
        workManager.enqueueUniqueWork(
            "banner_$bannerId",
            ExistingWorkPolicy.REPLACE,
            request,
        )
    }
}
