package dailyquota.ui

import alerts.DailyQuotaViewModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController

/**
 * Shows DailyQuotaConfigScreen for DailyQuotaViewModel's state. Closing pops without saving; Save
 * stores the daily quota and then pops.
 */
@Composable
fun DailyQuotaRoute(
    navController: NavController,
) {
    val viewModel: DailyQuotaViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    DailyQuotaConfigScreen(
        dailyQuotaConfigScreenState = state,
        onCloseClick = { navController.popBackStack() },
        onSaveClick = {
            viewModel.saveDailyQuota()
            navController.popBackStack()
        },
        updateAlert = viewModel::updateAlertValue,
        toggleAlertType = viewModel::updateAlertValueType,
    )
}
