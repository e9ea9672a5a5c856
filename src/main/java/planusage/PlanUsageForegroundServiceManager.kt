package planusage

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.dalvivik.android.datacounter.legacy.service.DataUsageService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import logging.Logger

/**
 * Keeps the plan-usage foreground notification ([DataUsageService]) running. On Android 13 and
 * later the notification needs the notification permission, so the service is started once it is
 * granted.
 */
class PlanUsageForegroundServiceManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /** Starts the plan-usage notification if notifications may be posted. */
    fun start() {
        if (!canPostNotifications()) {
            Logger.d("Plan usage notification not started: notification permission missing")
            return
        }
        DataUsageService.start(context)
    }

    /** The user granted the notification permission: the notification can be shown now. */
    fun onPermissionGranted() = start()

    /** Makes sure the plan-usage notification runs and shows the current usage. */
    fun updateForegroundService() = start()

    private fun canPostNotifications(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
}
