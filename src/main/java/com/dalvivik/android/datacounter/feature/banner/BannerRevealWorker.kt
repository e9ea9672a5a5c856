/*
 * Background job that marks one stored banner as visible: it reads the banner id from its input
 * data, encodes it, loads the banner under that key and saves a copy with visible set to true.
 */
package com.dalvivik.android.datacounter.feature.banner

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import banner.model.BannerIdEncoder
import banner.store.BannerDataSource

class BannerRevealWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val bannerRevealRepository: BannerDataSource,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // A missing id throws here, before the try block, so it is not turned into
        // Result.failure().
        val originalBannerId = checkNotNull(inputData.getString(KEY_BANNER_ID))
        return try {
            val compositeId = BannerIdEncoder.encode(originalBannerId)
            val banner = bannerRevealRepository.fetchBanner(compositeId)
            bannerRevealRepository.saveBanner(banner.copy(visible = true))
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    companion object {
        private const val KEY_BANNER_ID = "banner_id"

        fun createInputData(bannerId: String): Data =
            Data.Builder()
                .putString(KEY_BANNER_ID, bannerId)
                .build()
    }
}
