/*
 * Merges the view model's checklist state with live permission flows into a single flow of
 * SetupListState. On each emission from any input, the permission-based flags are recomputed from
 * the latest permission values and the shake nonce is replaced. Plan, alert and widget fields,
 * including homeScreenWidgetGranted, pass through unchanged from the state flow.
 */
package app.onboarding.setuplist

import app.launch.combineFlows
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import permissions.PermissionState

/**
 * Nothing is observed until the returned flow is collected, and each result is a copy of the state
 * flow's current value.
 */
fun combineSetupState(
    setupStateFlow: StateFlow<SetupListState>,
    appUsagePermissionStateFlow: Flow<PermissionState>,
    accessibilityPermissionStateFlow: Flow<PermissionState>,
    notificationPermissionStateFlow: Flow<PermissionState>,
    batteryOptimizationPermissionStateFlow: Flow<PermissionState>,
    usageInsightsShakeNonce: Flow<Int>
) = combineFlows(
    setupStateFlow,
    appUsagePermissionStateFlow,
    accessibilityPermissionStateFlow,
    notificationPermissionStateFlow,
    batteryOptimizationPermissionStateFlow,
    usageInsightsShakeNonce
) { state, appUsageState, accessibilityState, notificationPerm, batteryOptPerm, shakeNonce ->

    val appUsageGranted = (appUsageState as? PermissionState.Granted) != null
    // As with app usage, only a Granted value counts, and any other PermissionState gives false.
    val accessibilityGranted = (accessibilityState as? PermissionState.Granted) != null

    val notificationGranted = (notificationPerm as? PermissionState.Granted) != null
    // This flag alone feeds alwaysOnSupportGranted, so that step completes once battery
    // optimisation permission is granted.
    val batteryOptimizationGranted = (batteryOptPerm as? PermissionState.Granted) != null

    // Data-save mode needs accessibility access and data warnings not switched off. A null
    // veltaRaInfo counts as enabled. Both alert flags follow the notification permission.
    // Other fields keep their values from state.
    (state as SetupListState).copy(
        usageInsightsGranted = appUsageGranted,
        dataSaveModeGranted = accessibilityGranted && state.veltaRaInfo?.isEnabled != false,
        usageAlertsGranted = notificationGranted,
        usageAlertsPermissionGranted = notificationGranted,
        alwaysOnSupportGranted = batteryOptimizationGranted,
        usageInsightsShakeNonce = shakeNonce as Int
    )
}
