/*
 * Builds and remembers an OptInCoordinator. By default it takes the Hilt view model, the
 * composition's context and the local analytics tracker.
 */
package app.onboarding2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.interception.Analytics
import app.analytics.localTracker

@Composable
fun rememberOptInCoordinator(
    navController: NavController,
    viewModel: OptInViewModel = hiltViewModel(),
    context: Context = LocalContext.current,
    analytics: Analytics = localTracker.current,
): OptInCoordinator {
    // Only the view model and analytics are keys, so a new navController or context alone keeps
    // the earlier coordinator.
    return remember(viewModel, analytics) {
        OptInCoordinator(navController, viewModel, context, analytics)
    }
}
