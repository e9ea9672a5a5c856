package warningservice

import android.content.Context
import app.datausage.DataWarningToggleRepository
import app.interception.Analytics
import permissions.isWarningsServiceEnabled

/**
 * Keeps the warnings service's on/off state in step with the system: on when the service
 * connects, and afterwards whatever the accessibility settings say.
 */
class WarningServiceController(
    private val context: Context,
    private val warningSettings: DataWarningToggleRepository,
    private val eventTracker: Analytics,
) {
    fun onServiceStarted() {
        warningSettings.setEnabled(true)
    }

    fun onServiceStopped() {
        warningSettings.setEnabled(context.isWarningsServiceEnabled())
    }
}
