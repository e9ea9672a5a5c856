package app.widget.addwidget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController

/**
 * Stateful route for [AddWidgetDestination] (the fallback guide shown on launchers that
 * can't pin widgets programmatically). Owns only the coordinator wiring; the layout
 * lives in [AddWidgetScreen].
 */
@Composable
fun AddWidgetRoute(
    navController: NavController,
    coordinator: AddWidgetCoordinator = rememberAddWidgetCoordinator(navController = navController),
) {
    // Shows a default AddWidgetUIState until the first emission. Collection pauses while the
    // lifecycle is below STARTED.
    val uiState by coordinator.actions.collectAsStateWithLifecycle(AddWidgetUIState())
    AddWidgetScreen(
        state = uiState,
        onAction = coordinator::dispatch,
    )
}
