package banner.reveal

import kotlin.time.Duration

/**
 * Schedules a dismissed banner to be shown again after a delay (WorkManagerBannerScheduler).
 */
interface BannerRevealScheduler {
    suspend fun scheduleBannerReveal(bannerId: String, delay: Duration)
}
