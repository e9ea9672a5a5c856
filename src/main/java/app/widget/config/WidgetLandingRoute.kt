/*
 * Connects the landing screen to its coordinator by collecting state with lifecycle awareness and
 * forwarding every screen action to onAction.
 */
package app.widget.config

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController

@Composable
fun WidgetLandingRoute(
    navController: NavController,
    coordinator: WidgetLandingCoordinator = rememberWidgetLandingCoordinator(
        navController = navController,
    ),
) {
    // A default WidgetLandingState is shown until the first value is collected.
    val state by coordinator.state.collectAsStateWithLifecycle(initialValue = WidgetLandingState())

    // Remembered per coordinator so the screen receives the same lambda instance across
    // recompositions.
    val onAction = remember(coordinator) {
        { action: WidgetLandingAction -> coordinator.onAction(action) }
    }

    WidgetLandingScreen(
        state = state,
        onAction = onAction,
    )
}
