package feature.terms

import androidx.compose.runtime.Composable
import y3.I_2

@Composable
fun TermsAndConditionsRoute(
    navController: I_2
) {
    // Back presses reach the navigation controller only through this callback.
    TermsAndConditionsScreen(
        onBackPress = {
            navigateBack(navController)
        }
    )
}

private fun navigateBack(
    navController: I_2
) {
    navController.I()
}
