/*
 * Creates a data plan coordinator for a composable and keeps it across recompositions.
 */
package onboarding

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.dataplan.DataPlanViewModel

@Composable
fun rememberDataPlanOnboardingCoordinator(
    navController: NavController,
    viewModel: DataPlanViewModel = hiltViewModel(),
    context: Context = LocalContext.current,
): DataPlanOnboardingCoordinator =
    remember(viewModel) {
        // The key is only viewModel, so a new navController or context on its own does not build a
        // new coordinator, and the first ones stay in use.
        DataPlanOnboardingCoordinator(navController, viewModel, context)
    }
