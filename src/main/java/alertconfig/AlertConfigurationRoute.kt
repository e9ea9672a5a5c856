package alertconfig

import alerts.DataPlanAlertsViewModel
import alerts2.AlertConfigScreenState
import alerts.ui.custom.CustomAlertsConfigsDestination
import app.analytics3.AnalyticsEvent
import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.alerts.ui.alertsSettingsDestination
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import dailyquota.ui.DailyQuotaDestination
import util.rememberFlowWithLifecycle

/**
 * Wires each screen callback to navigation or to the view model; back and preview both pop the
 * back stack.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun AlertConfigurationRoute(
    navController: NavController
) {
    val viewModel: DataPlanAlertsViewModel = hiltViewModel()
    // Holds the POST_NOTIFICATIONS state so the enable-alerts tap can both check and request it.
    val notificationPermissionState = rememberPermissionState(
        Manifest.permission.POST_NOTIFICATIONS
    )
    // The screen shows AlertConfigScreenState.Default until viewModel.state emits its first value.
    val uiState by rememberFlowWithLifecycle(viewModel.state)
        .collectAsState(initial = AlertConfigScreenState.DEFAULT)

    AlertConfigScreen(
        uiState,

        onBackClick = {
            navController.popBackStack()
        },

        onPreviewClick = {
            navController.popBackStack()
        },

        onEnableAlertsClick = {
            updateAlerts(viewModel, notificationPermissionState)
        },

        onCustomAlertClick = {
            alertsConfigsNavigator2(viewModel, navController)
        },

        onDailyAlertClick = {
            viewModel.logEvent(AnalyticsEvent.notification_daily_alert_option_click)
            navController.navigate(route = DailyQuotaDestination)
        },

        onReminderClick = {
            navController.navigate(route = alertsSettingsDestination)
        }
    )
}

/**
 * The analytics event is logged before navigating, so the click is recorded even though the route
 * changes.
 */
private fun alertsConfigsNavigator2(viewModel: DataPlanAlertsViewModel, navController: NavController) {
    viewModel.logEvent(AnalyticsEvent.notification_custom_alert_option_click)
    navController.navigate(route = CustomAlertsConfigsDestination)
}

@OptIn(ExperimentalPermissionsApi::class)
private fun updateAlerts(
    viewModel: DataPlanAlertsViewModel,
    notificationPermissionState: PermissionState
) {
    // If the permission is missing, this tap only launches the request and the limit is not
    // toggled; the user must tap again after granting.
    runIfPermissionGranted(notificationPermissionState) {
        viewModel.toggleAlerts()
    }
}

// Runs the action when the permission is granted, otherwise asks for the permission.
@OptIn(ExperimentalPermissionsApi::class)
private fun runIfPermissionGranted(
    permissionState: PermissionState,
    action: () -> Unit
) {
    // The early return stops a permission request from launching when the permission is already
    // granted.
    if (permissionState.status.isGranted) {
        action()
        return
    }
    permissionState.launchPermissionRequest()
}
