/*
 * Records a banner dismissal and decides what happens next. The stored banner is marked hidden and
 * its dismissal count goes up by one. The strategy then picks, from that count, either a final
 * hide or a new reveal after a delay.
 */
package banner.reveal

import banner.store.BannerDataSource
import banner.model.BannerState
import banner.state.DismissAction
import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration.Companion.milliseconds

class RevealCoordinator(
    private val revealId : String,
    private val revealScheduler : BannerRevealScheduler,
    private val repository : BannerDataSource,
    private val dismissStrategy: DismissStrategy
) {

    suspend fun runReveal() {
        // The state is saved before deciding, so the new count is kept even when the banner stays
        // hidden.
        val state = repository.fetchBanner(revealId).copy(visible = false).let { it.copy(dismissedCount = it.dismissedCount + 1) }
        repository.saveBanner(state)
        val action = dismissStrategy.decide(state.dismissedCount)
        when (action) {
            DismissAction.Hide -> return
            is DismissAction.Delay -> {
               revealScheduler.scheduleBannerReveal(revealId, action.millis.milliseconds)
            }
        }
    }

    fun observeState(): Flow<BannerState> {
        return repository.observeBanner(revealId)
    }
}
