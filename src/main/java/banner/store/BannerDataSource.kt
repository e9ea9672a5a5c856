package banner.store

import banner.model.BannerState
import kotlinx.coroutines.flow.Flow

/**
 * Where banner state is kept, one record per banner id (BannerRepository keeps it in DataStore).
 */
interface BannerDataSource {
    suspend fun fetchBanner(id: String): BannerState

    suspend fun saveBanner(banner: BannerState)

    fun observeBanner(id: String): Flow<BannerState>
}
