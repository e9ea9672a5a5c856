/*
 * Builds a RevealCoordinator for each banner id. Every coordinator from one loader shares the
 * loader's data source and reveal scheduler.
 */
package banner.loading

import banner.reveal.BannerRevealScheduler
import banner.reveal.DismissStrategy
import banner.reveal.RevealCoordinator
import banner.store.BannerDataSource

class BannerLoader(
    private val repository: BannerDataSource,
    private val scheduler: BannerRevealScheduler,
) {

    /**
     * Each call constructs a fresh coordinator. The strategy falls back to
     * DismissStrategy.defaultStrategy() when it is omitted.
     */
    fun load(
        bannerId: String,
        strategy: DismissStrategy = DismissStrategy.defaultStrategy(),
    ): RevealCoordinator {
        return RevealCoordinator(
            revealScheduler = scheduler,
            repository = repository,
            revealId = bannerId,
            dismissStrategy = strategy,
        )
    }
}
