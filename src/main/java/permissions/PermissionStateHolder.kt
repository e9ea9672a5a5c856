/*
 * Adapts an Accompanist permission state to the Permission interface by merging the system status
 * with the stored rationale flag from PermissionViewModel into one PermissionState flow. Building
 * the holder starts the view model's observation. A change in either source is recomputed by
 * combineStates, and repeats of the same result are dropped.
 */
package permissions

import android.content.Context
import androidx.compose.runtime.snapshotFlow
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

@OptIn(ExperimentalPermissionsApi::class)
class PermissionStateHolder(
    private val permission: String,
    private val context: Context,
    private val permissionState: com.google.accompanist.permissions.PermissionState,
    private val permissionViewModel: PermissionViewModel,
) : Permission {
    init {
        permissionViewModel.observePermission(permission)
    }

    /**
     * snapshotFlow turns the Compose-observed status into a flow, so combine re-runs whenever the
     * status or uiState emits.
     */
    private val stateFlow = combine(
        snapshotFlow { permissionState.status },
        permissionViewModel.uiState
    ) { status, uiState ->
        combineStates(status, uiState)
    }.distinctUntilChanged()

    override fun openSettings() {
        permissionState.launchPermissionRequest()
    }

    override fun refresh() {

    }

    override val flow: Flow<PermissionState> get() = stateFlow

    private fun combineStates(
        status: PermissionStatus,
        uiState: PermissionData
    ): PermissionState = when (status) {
        is PermissionStatus.Granted -> PermissionState.Granted
        is PermissionStatus.Denied -> {
            // Store once that a rationale was shown for this permission
            if (status.shouldShowRationale && !uiState.rationale) {
                permissionViewModel.onPermissionDenied(true)
            }
                // Denied stays Pending while a rationale should be shown or none was ever stored.
                // It becomes Denied only when a rationale was stored and none is requested now.
                if (status.shouldShowRationale) {
                    PermissionState.Pending
                } else if (uiState.rationale) {
                    PermissionState.Denied
                } else {
                    PermissionState.Pending
                }
        }
    }

}
