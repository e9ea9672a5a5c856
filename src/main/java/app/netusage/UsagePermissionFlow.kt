/*
 * Exposes whether the app holds the usage-stats app-op as a StateFlow. Its first value is read at
 * construction, and it updates whenever the system reports a change to that op for this package.
 * Because sharing starts eagerly in the given scope, the listener is registered at construction
 * and stays until the scope ends.
 */
package app.netusage

import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import app.logging.Logger
import app.support.SupportUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn

class UsagePermissionFlow(
    private val appOpsManager: AppOpsManager,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * Each callback re-reads the permission instead of using the callback arguments, and
     * awaitClose unregisters the listener when the flow stops.
     */
    val permissionFlow = callbackFlow {
        Logger.tree.debug("Permission flow started")
        val packageName = context.packageName
        val onOpChangedListener = AppOpsManager.OnOpChangedListener { op, packageName ->
            Logger.tree.debug("Received permission callback for op: $op on package: $packageName")
            emitState()
        }

        appOpsManager.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, packageName, onOpChangedListener)

        awaitClose {
            Logger.tree.debug("Permission flow ended")
            appOpsManager.stopWatchingMode(onOpChangedListener)
        }
    }.stateIn(coroutineScope, SharingStarted.Eagerly, hasUsagePermission())



    private fun ProducerScope<Boolean>.emitState() {
        // trySendBlocking may block the calling callback thread until the channel accepts the
        // value.
        trySendBlocking(hasUsagePermission())
    }

    fun hasUsagePermission(): Boolean {
        val mode: Int = appOpsManager.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(), context.packageName
        )
        // Any mode other than MODE_ALLOWED counts as not granted.
        return mode == AppOpsManager.MODE_ALLOWED
    }

    fun isUsageStatsSupported() : Boolean {
        return SupportUtils.canAccessSimInfo(context)
    }
}
