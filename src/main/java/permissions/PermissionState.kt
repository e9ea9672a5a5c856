package permissions

/**
 * What is known of one permission. Unknown until its first read; Pending while it may still be
 * asked for; Denied once refused for good (only the settings screen can grant it then).
 */
sealed interface PermissionState {
    data object Unknown : PermissionState

    data object Pending : PermissionState

    data object Granted : PermissionState

    data object Denied : PermissionState
}
