package dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.analytics.TrackDestinationEffect

/**
 * Navigation-aware wrapper for a [DialogDestination]: tracks the destination and
 * hands the clicked button back to the calling screen as a [DialogResult].
 */
@Composable
fun DialogRoute(
    destination: DialogDestination,
    navController: NavController,
) {
    TrackDestinationEffect(destination)

    // Keyed remember keeps the click lambdas stable across recompositions and rebuilds them when
    // the controller or destination changes.
    val onPositiveClick = remember(navController, destination) {
        { sendResult(navController, destination, DialogButton.Positive) }
    }
    val onNegativeClick = remember(navController, destination) {
        { sendResult(navController, destination, DialogButton.Negative) }
    }

    DialogScreen(
        destination = destination,
        onPositiveClick = onPositiveClick,
        onNegativeClick = onNegativeClick,
    )
}

private fun sendResult(
    navController: NavController,
    destination: DialogDestination,
    button: DialogButton,
) {
    // Stored under "nav_result:" plus the qualified name of DialogDestination, so the caller must read that key. With no
    // previous entry the result is dropped but the dialog still pops.
    val result = DialogResult(id = destination.id, button = button)
    
    // Hand the result to the calling screen through the previous entry's SavedStateHandle.
    navController.previousBackStackEntry?.savedStateHandle?.set(
        key = "nav_result:" + requireNotNull(DialogDestination::class.qualifiedName),
        value = result
    )
    
    // Pop only after writing, since afterwards previousBackStackEntry no longer points to the
    // caller.
    navController.popBackStack()
}
