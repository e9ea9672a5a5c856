/*
 * Sets a shared Compose flag to true once the player renders its first frame; this listener never
 * sets it back to false.
 */
package designsystem.components

import androidx.annotation.OptIn
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi

@OptIn(UnstableApi::class)
class PlayerListener(private val isReady: MutableState<Boolean>) : Player.Listener {
    override fun onRenderedFirstFrame() {
        isReady.value = true
    }
}
