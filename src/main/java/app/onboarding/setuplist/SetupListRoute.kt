/*
 * Connects the setup list screen to its coordinator. Actions go to coordinator.onAction, and
 * uiState is collected and drawn by SetupListScreen. Results posted back by a dialog destination
 * and by the usage access destination are read from this route's SavedStateHandle and handed to
 * the coordinator once each.
 */
package app.onboarding.setuplist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import dialog.DialogDestination
import dialog.DialogResult
import onboarding.usageaccess.UsageAccessDestination

@Composable
fun SetupListRoute(
	navController: NavController,
	coordinator: OnboardingPermissionsCoordinator = rememberSetupListCoordinator(navController),
) {
	val onDialogResult: (DialogResult) -> Unit = coordinator::onDialogResult
	// This is captured on first composition, so later recompositions keep reading this route's own
	// entry. If there is none, no dialog results are listened for.
	val dialogEntry = remember { navController.currentBackStackEntry }
	if (dialogEntry != null) {
		// For example, the key becomes "nav_result:dialog.DialogDestination". requireNotNull
		// throws if the class has no qualified name.
		val dialogResultKey = "nav_result:" + requireNotNull(DialogDestination::class.qualifiedName)
		// Because collection runs only while RESUMED, a result is picked up once this screen is
		// back in front.
		val dialogResult by dialogEntry.savedStateHandle
			.getStateFlow<DialogResult?>(dialogResultKey, null)
			.collectAsStateWithLifecycle(minActiveState = Lifecycle.State.RESUMED)
		// A result handed back by the destination is delivered once and then cleared.
		LaunchedEffect(dialogResult) {
			// Setting the key to null (not removing it, which would drop the collected flow) emits
			// null and relaunches this effect. The handle then returns null and nothing is
			// delivered twice.
			dialogEntry.savedStateHandle.get<DialogResult>(dialogResultKey)?.let { result ->
				dialogEntry.savedStateHandle[dialogResultKey] = null
				onDialogResult(result)
			}
		}
	}
	// A Boolean from the usage access destination is passed to onAccessibilityFinishSetup.
	val onUsageAccessResult: (Boolean) -> Unit = coordinator::onAccessibilityFinishSetup
	val usageAccessEntry = remember { navController.currentBackStackEntry }
	if (usageAccessEntry != null) {
		val usageAccessKey = "nav_result:" + requireNotNull(UsageAccessDestination::class.qualifiedName)
		val usageAccessResult by usageAccessEntry.savedStateHandle
			.getStateFlow<Boolean?>(usageAccessKey, null)
			.collectAsStateWithLifecycle(minActiveState = Lifecycle.State.RESUMED)
		// This uses the same read-then-clear step as the dialog block, so each Boolean result is
		// delivered once.
		LaunchedEffect(usageAccessResult) {
			usageAccessEntry.savedStateHandle.get<Boolean>(usageAccessKey)?.let { result ->
				usageAccessEntry.savedStateHandle[usageAccessKey] = null
				onUsageAccessResult(result)
			}
		}
	}
	// A default SetupListState is drawn until uiState first emits.
	val state by coordinator.uiState.collectAsStateWithLifecycle(initialValue = SetupListState())
	SetupListScreen(
			state = state,
			onAction = { action -> coordinator.onAction(action) },
	)
}
