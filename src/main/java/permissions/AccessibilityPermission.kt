/*
 * Wraps the enabled state of one accessibility service as a Permission: refresh reads it into a
 * boolean, and flow maps that boolean to Granted or Denied.
 */
package permissions

import android.content.Context
import app.launch.AppLauncher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class AccessibilityPermission(
    private val context: Context,
) : Permission {
    private val state = MutableStateFlow(false)

    override val flow = state.map {
        when (it) {
            true -> PermissionState.Granted
            false -> PermissionState.Denied
        }
    }

    override fun openSettings() {
        AppLauncher.openAccessibilitySettings(context)
    }

    override fun refresh() {
        // The state starts false, so collectors see Denied until this first runs.
        state.update { context.isWarningsServiceEnabled() }
    }
}
