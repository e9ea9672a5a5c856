/*
 * Mirrors another Permission's flow into Compose state for direct reading, and passes flow,
 * openSettings and refresh straight to the wrapped mediator.
 */
package permissions

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StatefulPermission(
    private val scope: CoroutineScope,
    private val mediator: Permission,
) : Permission {

    var state: PermissionState by mutableStateOf(PermissionState.Unknown)
        private set

    init {
        refresh()
        // Collection runs in scope, so state stays Unknown until the first emission arrives, and
        // it stops updating when scope is cancelled.
        mediator.flow.onEach { state = it }.launchIn(scope)
    }

    override val flow get() = mediator.flow

    override fun openSettings() {
        mediator.openSettings()
    }

    override fun refresh() {
        mediator.refresh()
    }
}
