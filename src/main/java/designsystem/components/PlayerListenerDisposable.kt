/*
 * Disposing it detaches the first-frame listener but leaves the player alive; the lifecycle
 * effect's cleanup releases the player.
 */
package designsystem.components

import androidx.annotation.OptIn
import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

@OptIn(UnstableApi::class)
internal class PlayerListenerDisposable(
    private val player: ExoPlayer,
    private val listener: PlayerListener
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
    }
}
