package dataplanconfiguration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.dataplan.DataPlanViewModel
import dataplan.configuration.ui.PlanConfigureAction
import dataplan.configuration.ui.PlanConfigureScreen

/**
 * Shows the stored plan in PlanConfigureScreen and hands each edit to DataPlanViewModel; Save stores
 * the plan and goes back, Back leaves without saving.
 */
@Composable
fun DataPlanConfigurationRoute(
    navController: NavController,
    viewModel: DataPlanViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    PlanConfigureScreen(
        state = state,
        onAction = { action ->
            when (action) {
                is PlanConfigureAction.NameChanged -> viewModel.setDataPlanValue(action.value)
                is PlanConfigureAction.UsageModelClicked -> viewModel.setDataUnit(action.dataUnit)
                is PlanConfigureAction.BillingItemSelected -> viewModel.setBillingPeriod(action.period)
                PlanConfigureAction.SaveClicked -> {
                    // Only a positive plan size is saved; the screen stays open otherwise.
                    if (viewModel.state.value.hasPositiveValue()) {
                        viewModel.save()
                        navController.popBackStack()
                    }
                }
                PlanConfigureAction.BackClicked -> navController.popBackStack()
            }
        },
    )
}
