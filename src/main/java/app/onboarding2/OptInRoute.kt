package app.onboarding2

import analytics.events.AnalyticsScreenEvent
import app.analytics.LocalTracker
import app.interception.Analytics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import dialog.DialogDestination
import dialog.DialogResult

/**
 * Each collected dialog result is passed to the coordinator once and then cleared. Tracks the
 * screen event once per time this route enters composition, not on recomposition.
 */
@Composable
fun OptInRoute(
  navController: NavController,
  coordinator: OptInCoordinator = rememberOptInCoordinator(navController),
) {
  val analytics: Analytics = LocalTracker.current
  LaunchedEffect(Unit) { analytics.track(AnalyticsScreenEvent.DataCollectionScreenShown) }
  val onDialogResult = coordinator::handleDialogResult
  // Captured once at first composition, so results are always read from the entry that was current
  // when this route first composed.
  val currentEntry = remember { navController.currentBackStackEntry }
  if (currentEntry != null) {
    // The key is derived from the dialog destination's qualified class name, so writer and reader
    // agree on it.
    val resultKey = "nav_result:${requireNotNull(DialogDestination::class.qualifiedName)}"
    // Collected only while RESUMED, so a result set while the dialog is still on top waits until
    // this screen is back.
    val dialogResult by
      currentEntry.savedStateHandle.getStateFlow<DialogResult?>(resultKey, null)
        .collectAsStateWithLifecycle(minActiveState = Lifecycle.State.RESUMED)
    LaunchedEffect(dialogResult) {
      // Reads the handle directly and clears the value after handling. Setting it to null (not
      // removing the key, which would drop the collected flow) resets the flow to null, and the
      // relaunched effect then finds nothing and does nothing.
      currentEntry.savedStateHandle.get<DialogResult>(resultKey)?.let { result ->
        onDialogResult(result)
        currentEntry.savedStateHandle[resultKey] = null
      }
    }
  }
  val uiState by coordinator.uiState.collectAsStateWithLifecycle()
  val onAction = { action: OptInAction -> coordinator.handleAction(action) }

  OptInScreen(state = uiState, onAction = onAction)
}
