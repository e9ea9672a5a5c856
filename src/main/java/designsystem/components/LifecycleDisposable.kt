/*
 * Cleanup result for the lifecycle effect: disposing it stops lifecycle events from reaching the
 * player and then frees the player.
 */
package designsystem.components

import androidx.annotation.OptIn
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

@OptIn(UnstableApi::class)
internal class LifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val player: ExoPlayer
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        // Release comes after the observer is removed, so no later ON_RESUME can call play on a
        // released player.
        player.release()
    }
}
