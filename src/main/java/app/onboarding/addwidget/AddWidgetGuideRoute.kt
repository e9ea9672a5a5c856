/*
 * Wires the guide screen to navigation: the add button dispatches Add to a remembered coordinator,
 * and dismiss pops the back stack.
 */
package app.onboarding.addwidget

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.widget.addwidget.AddWidgetAction
import app.widget.addwidget.rememberAddWidgetCoordinator

@Composable
fun AddWidgetGuideRoute(navController: NavController) {
    val coordinator = rememberAddWidgetCoordinator(navController)
    AddWidgetGuideScreen(
        onAddClick = { coordinator.dispatch(AddWidgetAction.Add) },
        onDismissClick = { navController.popBackStack() },
    )
}
