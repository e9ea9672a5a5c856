/*
 * Disposable-effect result that detaches the given lifecycle observer when its effect leaves
 * composition or restarts.
 */
package permissions

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class PermissionEffectHandle(private val source: Lifecycle, private val observer: LifecycleEventObserver) : DisposableEffectResult {
    override fun dispose() {
        source.removeObserver(observer)
    }
}
