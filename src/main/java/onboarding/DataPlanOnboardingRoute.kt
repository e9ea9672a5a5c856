package onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import dialog.DialogDestination
import dialog.DialogResult

@Composable
fun DataPlanOnboardingRoute(
    navController: NavController,
    coordinator: DataPlanOnboardingCoordinator =
        rememberDataPlanOnboardingCoordinator(navController),
) {
    val onDialogResult = remember(coordinator) { coordinator::onDialogResult }
    // A dialog leaves its result in the saved state of this back stack entry.
    val backStackEntry = remember { navController.currentBackStackEntry }
    if (backStackEntry != null) {
        // Must match the key the dialog writes, built from DialogDestination's qualified name.
        val navResultKey = "nav_result:" + requireNotNull(DialogDestination::class.qualifiedName)
        val dialogResult by backStackEntry.savedStateHandle
            .getStateFlow<DialogResult?>(navResultKey, null)
            .collectAsStateWithLifecycle(minActiveState = Lifecycle.State.RESUMED)
        LaunchedEffect(dialogResult) {
            // Setting the key to null clears the result and keeps the collected flow, so each one
            // is handled once, and a null result does nothing.
            dialogResult?.let { result ->
                backStackEntry.savedStateHandle[navResultKey] = null
                onDialogResult(result)
            }
        }
    }
    val state by coordinator.state.collectAsStateWithLifecycle()
    DataPlanOnboardingScreen(
        state = state,
        onAction = remember(coordinator) { coordinator.backAction() },
    )
}

/**
 * Remembered per coordinator, so the screen gets the same lambda across recompositions.
 */
private fun DataPlanOnboardingCoordinator.backAction(): (DataPlanAction) -> Unit = { action -> dispatch(action) }
