package billing

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.billing.ui.BillingNavigationGraph
import app.billing.ui.BillingSuccessScreen
import app.billing.ui.PlanComparisonDestination
import app.billing.ui.PlanComparisonScreen
import app.billing.ui.PurchaseDestination
import app.billing.ui.PurchaseScreen
import kotlinx.serialization.Serializable

/** The screen shown once a purchase went through. */
@Serializable
data object BillingSuccessDestination

/**
 * The pro purchase flow ([BillingNavigationGraph]): plan comparison, then purchase, then success.
 * Skipping or finishing leaves the whole flow.
 */
fun NavGraphBuilder.navigationBilling(navController: NavController) {
    navigation<BillingNavigationGraph>(startDestination = PlanComparisonDestination) {
        composable<PlanComparisonDestination> {
            PlanComparisonScreen(
                openPurchaseScreen = { navController.navigate(PurchaseDestination) },
                onSkipClick = { navController.popBackStack<BillingNavigationGraph>(inclusive = true) },
                onBackPressed = { navController.popBackStack() },
            )
        }
        composable<PurchaseDestination> {
            PurchaseScreen(
                moveToNextScreen = {
                    navController.navigate(BillingSuccessDestination) {
                        popUpTo<PurchaseDestination> { inclusive = true }
                    }
                },
                onSkipPressed = { navController.popBackStack<BillingNavigationGraph>(inclusive = true) },
                onBackButtonPressed = { navController.popBackStack() },
            )
        }
        composable<BillingSuccessDestination> {
            BillingSuccessScreen(
                onFinishPressed = { navController.popBackStack<BillingNavigationGraph>(inclusive = true) },
                viewModel = hiltViewModel(),
            )
        }
    }
}
