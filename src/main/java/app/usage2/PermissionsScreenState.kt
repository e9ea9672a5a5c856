/*
 * Holds the permission and service flags that a permissions screen works from.
 */
package app.usage2

import app.support.SupportUtils

data class PermissionsScreenState(
    val isReadPhoneStatePermissionNeeded: Boolean,
    val isDataUsagePermissionGranted: Boolean,
    val isReadPhoneStatePermissionGrantedOrNotNeeded: Boolean,
    val serviceRunning: Boolean = false,
) {
    companion object {
        /**
         * Starting state: only the phone-state requirement is looked up, once when the companion
         * initializes, and every grant flag and the service flag start false.
         */
        private val DEFAULT = PermissionsScreenState(
            isReadPhoneStatePermissionNeeded = SupportUtils.isReadPhoneStateRequired(),
            isDataUsagePermissionGranted = false,
            isReadPhoneStatePermissionGrantedOrNotNeeded = false,
            serviceRunning = false,
        )
    }
}
