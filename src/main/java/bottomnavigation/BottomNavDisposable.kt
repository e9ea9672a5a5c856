/*
 * Ends a bottom-nav registration by calling the controller's unregister when its effect is
 * disposed.
 */
package bottomnavigation

import androidx.compose.runtime.DisposableEffectResult

class BottomNavDisposable(
    private val controller: BottomNavController
) : DisposableEffectResult {
    override fun dispose() {
        controller.unregister()
    }
}
