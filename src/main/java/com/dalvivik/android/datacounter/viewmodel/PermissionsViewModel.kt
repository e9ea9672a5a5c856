/*
 * Exposes the permission state for the permissions screen as one ScreenState that combines the
 * data-usage and phone-state permissions. Data-usage changes arrive through a repository flow. The
 * phone-state permission is only re-read when refreshPermissionState is called, so the screen must
 * call it after the user may have changed that permission.
 */
package com.dalvivik.android.datacounter.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.dalvivik.android.datacounter.utils.analytics.FirebaseAnalyticsHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import model.ScreenState
import repository.PermissionsRepository
import util.permissionsScreenType

class PermissionsViewModel(
    application: Application,
    private val permissionsRepository: PermissionsRepository,
    firebaseAnalyticsHelper: FirebaseAnalyticsHelper
) : ApplicationAnalyticsViewModel(application, firebaseAnalyticsHelper) {

    /**
     * The repository offers no flow for the phone-state permission, so its state is seeded here
     * once and changed only by refreshPermissionState.
     */
    val phoneStatePermission = MutableStateFlow(hasPermissions())

    val dataUsagePermission = permissionsRepository.dataUsagePermissionFlow()

    val screenState = combine(
        permissionsRepository.dataUsagePermissionFlow(),
        phoneStatePermission
    ) { dataUsage, readPhoneState ->
        buildScreenState(dataUsage, readPhoneState)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000L),
        initialValue = buildScreenState(
            permissionsRepository.isDataUsagePermissionGranted(),
            hasPermissions()
        )
    )

    fun refreshPermissionState() {
        viewModelScope.launch {
            // MutableStateFlow ignores a value equal to the current one, so an unchanged
            // permission does not rebuild the screen state.
            phoneStatePermission.emit(hasPermissions())
        }
    }

    private fun buildScreenState(dataUsage: Boolean, readPhoneState: Boolean) =
        ScreenState(permissionsScreenType(), dataUsage, readPhoneState)

    private fun hasPermissions(): Boolean {
        return permissionsRepository.isPhoneStatePermissionGranted()
    }
}
