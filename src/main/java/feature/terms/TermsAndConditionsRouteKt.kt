/*
 * Links the terms screen to navigation: a back press pops the current entry off the
 * NavController's back stack.
 */
package feature.terms

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
fun TermsAndConditionsRoute(
    navController: NavController
) {
    TermsAndConditionsScreen(
        onBackPress = {
            navigateBack(navController)
        }
    )
}

private fun navigateBack(
    navController: NavController
) {
    navController.popBackStack()
}
