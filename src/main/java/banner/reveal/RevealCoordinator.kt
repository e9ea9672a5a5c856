package banner.reveal

import banner.store.BannerDataSource
import banner.state.BannerState
import banner.state.DismissAction
import kotlinx.coroutines.flow.Flow

class RevealCoordinator(
    private val revealId : String,
    private val revealScheduler : BannerRevealScheduler,
    private val repository : BannerDataSource,
    private val dismissStrategy: DismissStrategy
) {

    suspend fun runReveal() {
        // Each run hides the banner and counts it, so a stored count of 2 is saved as 3.
        val state = repository.load(revealId).copy(visible = false).let { it.copy(count = it.count + 1) }
        repository.save(state)
        // The strategy sees the count that includes this run.
        val action2 = dismissStrategy.decide(state.count)
        when (action2) {
            // Hide ends the sequence with no further reveal scheduled.
            DismissAction.Hide -> return
            is DismissAction.Delay -> {
               revealScheduler.schedule(revealId, action2.millis)
            }
        }
    }

    fun observeState(): Flow<BannerState> {
        return repository.observe(revealId)
    }
}
