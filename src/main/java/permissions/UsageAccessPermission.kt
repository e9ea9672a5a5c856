/*
 * Reports whether this app holds usage-stats access and opens the usage access settings to request
 * it. refresh checks that app op for this process's uid and package, and flow maps the result to
 * Granted or Denied.
 */
package permissions

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.provider.Settings
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class UsageAccessPermission(
    private val context: Context,
) : Permission {
    private val appOps = ContextCompat.getSystemService(context, AppOpsManager::class.java)
    private val state = MutableStateFlow(false)

    override val flow = state.map {
        when (it) {
            true -> PermissionState.Granted
            false -> PermissionState.Denied
        }
    }

    /**
     * Any mode other than MODE_ALLOWED, or a missing AppOpsManager, counts as no access.
     */
    private val hasUsageAccess: Boolean
        get() = appOps?.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(),
            context.packageName,
        ) == AppOpsManager.MODE_ALLOWED

    override fun openSettings() {
        // NEW_TASK is needed because the context here may not be an Activity.
        context.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    override fun refresh() {
        state.update { hasUsageAccess }
    }
}
