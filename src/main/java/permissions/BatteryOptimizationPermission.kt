/*
 * Tracks whether the app is exempt from battery optimization and asks the user for that exemption.
 * refresh reads PowerManager into a boolean flow that maps to Granted or Denied; openSettings uses
 * the launcher from setLauncher when one is present, else it starts the activity from the context.
 */
package permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class BatteryOptimizationPermission(
    private val context: Context,
    private val powerManager: PowerManager,
) : Permission {
    private val state = MutableStateFlow(false)
    private var launcher: ActivityResultLauncher<Intent>? = null

    override val flow = state.map {
        when (it) {
            true -> PermissionState.Granted
            false -> PermissionState.Denied
        }
    }

    override fun openSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            // The package URI names this app as the one the system dialog should exempt.
            data = Uri.parse("package:${context.packageName}")
        }
        launcher?.launch(intent) ?: context.startActivity(intent)
    }

    override fun refresh() {
        state.update { powerManager.isIgnoringBatteryOptimizations(context.packageName) }
    }

    fun setLauncher(launcher: ActivityResultLauncher<Intent>?) {
        this.launcher = launcher
    }
}
