/*
 * Builds the permissions screen state from three sources in order: the repository's usage
 * permission flow, a local flow seeded with usage-stats support, and the data warning toggle's
 * enabled flow. combine maps each new triple into a PermissionsScreenState. stateIn keeps the
 * result in viewModelScope while it has collectors and stops 5 seconds after the last one leaves.
 * Until the first combined emission, the value is built synchronously from the current usage
 * permission and usage-stats support checks.
 */
package app.main

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.analytics3.FirebaseAnalyticsHelper
import app.datausage.DataWarningToggleRepository
import app.netusage.UsagePermissionFlow
import settings.AppSettings
import app.support.SupportUtils
import app.usage2.PermissionsScreenState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class ServiceStatusViewModel(
    application: Application,
    private val permissionsRepository: UsagePermissionFlow,
    firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    private val serviceStateRepository: DataWarningToggleRepository,
    private val appSettings: AppSettings
) : AppAnalyticsViewModel(application, firebaseAnalyticsHelper) {

    /**
     * Holds the usage-stats support result read once at construction. It must be declared before
     * combinedState, whose initializer reads it, because properties initialize in declaration
     * order.
     */
    private val stateFlow =
        MutableStateFlow(isPermissionGranted())


    private val permissionFlow =
        permissionsRepository.permissionFlow


    /**
     * The lambda parameters are positional, so serviceActive comes from stateFlow and
     * settingEnabled from observeEnabled, whatever their names suggest.
     */
    private val combinedState =
        combine(permissionsRepository.permissionFlow, stateFlow, serviceStateRepository.observeEnabled()) {

                permissionGranted,
                serviceActive,
                settingEnabled
            ->

            PermissionsScreenState(
                isReadPhoneStatePermissionNeeded =
                    SupportUtils.isReadPhoneStateRequired(),

                isDataUsagePermissionGranted =
                    permissionGranted,

                isReadPhoneStatePermissionGrantedOrNotNeeded =
                    serviceActive,

                serviceRunning =
                    settingEnabled,
            )

        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            createUiState(
                permissionsRepository.hasUsagePermission(),
                isPermissionGranted()
            )
        )

    /**
     * serviceRunning is left at its default in this initial state, so it only reflects the toggle
     * after combine emits.
     */
    private fun createUiState(
        permission: Boolean,
        query: Boolean
    ): PermissionsScreenState {
        return PermissionsScreenState(
            isReadPhoneStatePermissionNeeded = SupportUtils.isReadPhoneStateRequired(),
            isDataUsagePermissionGranted = permission,
            isReadPhoneStatePermissionGrantedOrNotNeeded = query
        )
    }

    /**
     * Returns usage-stats support from the repository rather than checking a permission.
     */
    private fun isPermissionGranted(): Boolean {
        return permissionsRepository.isUsageStatsSupported()
    }
}
