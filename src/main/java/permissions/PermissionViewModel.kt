/*
 * Keeps the rationale flag for one permission in a StateFlow. observePermission mirrors the
 * repository entry into that StateFlow. onPermissionDenied persists the flag once, through the
 * repository. Both methods run in viewModelScope and log failures with Timber instead of
 * rethrowing them.
 */
package permissions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class PermissionViewModel(
    private val permissionRepository: PermissionRepository,
) : ViewModel() {
    /**
     * Set by observePermission, which must run before onPermissionDenied. Otherwise reading this
     * property throws inside the coroutine, and the catch only logs it.
     */
    private lateinit var permission: String
    /**
     * Until the repository emits, observers see an empty name with no rationale.
     */
    private val stateFlow = MutableStateFlow(PermissionData("", false))
    val uiState = stateFlow.asStateFlow()

    fun onPermissionDenied(isPermissionDenied: Boolean) {
        viewModelScope.launch {
            try {
                // Reads the stored value once, so a flag already saved as true is never written
                // again or reset by this method.
                val currentRationale = permissionRepository.observePermissionData(permission).first().rationale
                if (!currentRationale && isPermissionDenied) {
                    permissionRepository.savePermissionData(PermissionData(permission, isPermissionDenied))
                }
            } catch (e: Exception) {
                Timber.w(e, "Failed to handle permission denied state")
            }
        }
    }

    fun observePermission(permission: String) {
        this.permission = permission
        viewModelScope.launch {
            try {
                // The catch operator handles upstream errors by falling back to no rationale. The
                // outer try covers failures outside the flow.
                permissionRepository.observePermissionData(permission)
                    .catch { throwable ->
                        Timber.w(throwable, "Permission Error During Observe")
                        stateFlow.value = PermissionData(permission, false)
                    }
                    .collect {
                        stateFlow.value = it
                    }
            } catch (e: Exception) {
                Timber.w(e, "Failed to initialize permission tracking")
                stateFlow.value = PermissionData(permission, false)
            }
        }
    }
}
