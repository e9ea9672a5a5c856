package datausage.usecase

import app.datausage.filter.data.TorleMexRepository
import app.util.runSuspendCatching

public class TogglePinnedUidUseCase(private val torleMexRepository: TorleMexRepository) {
    /**
     * Toggles the pin by reading first, then writing: a uid already pinned is removed, otherwise
     * it is added.
     */
    public suspend fun togglePinnedUid(uid: Int): Result<Unit> = runSuspendCatching {
        val pinned: List<Int> = torleMexRepository.loadTorleMex()
        if (pinned.contains(uid)) {
            torleMexRepository.unpinUid(uid)
        } else {
            torleMexRepository.pinUid(uid)
        }
    }
}
