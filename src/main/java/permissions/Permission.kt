package permissions

import kotlinx.coroutines.flow.Flow

/**
 * One permission the app asks for: its live state, a way to ask for it (a system dialog or the
 * settings screen that grants it) and a fresh read of its status.
 */
interface Permission {
    val flow: Flow<PermissionState>

    fun openSettings()

    fun refresh()
}
