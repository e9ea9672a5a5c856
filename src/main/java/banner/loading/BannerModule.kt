/*
 * Builds the banner scheduler and repository from a Context. Scheduling is backed by WorkManager,
 * and storage by a preferences DataStore named banner_prefs.
 */
package banner.loading

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import androidx.work.WorkManager
import banner.reveal.BannerRevealScheduler
import banner.store.BannerDataSource
import banner.store.BannerRepository
import com.dalvivik.android.datacounter.feature.banner.WorkManagerBannerScheduler

object BannerModule {

    /**
     * The delegate gives one DataStore instance, so every repository created here shares the same
     * store.
     */
    private val Context.bannerDataStore by preferencesDataStore(name = "banner_prefs")

    fun createScheduler(context: Context): BannerRevealScheduler = WorkManagerBannerScheduler(WorkManager.getInstance(context))

    fun createRepository(context: Context): BannerDataSource = BannerRepository(context.bannerDataStore)
}
