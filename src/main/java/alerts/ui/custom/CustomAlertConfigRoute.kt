package alerts.ui.custom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.bravodor.ui.util.rememberFlowWithLifecycle
import alerts.CustomAlertsViewModel
import alerts2.CustomAlertConfigScreenState

@Composable
fun CustomAlertConfigRoute(
    navController: NavController,
    viewModel: CustomAlertsViewModel = hiltViewModel()
) {
    // Until the flow emits, the screen renders CustomAlertConfigScreenState.default.
    val alertConfigs by rememberFlowWithLifecycle(viewModel.alertsFlow).collectAsState(
        initial = CustomAlertConfigScreenState.getDefault()
    )
    // Only the index reaches the view model, and the first callback argument is ignored. Closing
    // pops without saving, while exiting saves before popping.
    CustomAlertConfigScreen(
        state = alertConfigs,
        onCloseRequest = { navController.popBackStack() },
        onAddAlert = { viewModel.addCustomAlert() },
        onRemoveAlert = { _, index ->
            viewModel.removeCustomAlert(index)
        },
        onUpdateAlertValue = { _, value, index ->
            viewModel.updateAlertAmount(value, index)
        },
        onUpdateAlertConfig = { _, value, index ->
            viewModel.updateAlertConfig(value, index)
        },
        onExit = {
            viewModel.saveCustomAlerts()
            navController.popBackStack()
        }
    )
}
