/*
 * Draws the More tab as a Scaffold with the bottom-nav modifier and MoreTopBar. It hosts
 * HomeFragment inside Compose and gives the fragment a listener that navigates to the billing
 * graph.
 */
package app.more.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.compose.AndroidFragment
import androidx.navigation.NavController
import app.billing.ui.BillingNavigationGraph
import bottomnavigation.withBottomNav
import app.settings.widget.ActionListener
import app.settings.widget.HomeFragment

@Composable
fun MoreLandingRoute(
    navController: NavController,
) {
    Scaffold(
        modifier = Modifier.withBottomNav(),
        topBar = { MoreTopBar() },
    ) { padding ->
        MoreLandingContent(navController, padding)
    }
}

@Composable
private fun MoreLandingContent(navController: NavController, padding: PaddingValues) {
    // remember keeps one listener across recompositions, so the fragment always gets the same
    // instance. That instance holds the navController from the first composition.
    val actionListener = remember {
        ActionListener {
            navController.navigate(
                route = BillingNavigationGraph,
            )
        }
    }

    // The Scaffold padding is applied so the fragment content sits below the top bar.
    AndroidFragment<HomeFragment>(
        modifier = Modifier.fillMaxSize().padding(padding),
    ) { fragment ->
        fragment.actionListener = actionListener
    }
}
