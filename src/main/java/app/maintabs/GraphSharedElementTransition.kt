/*
 * Wraps composable content in a shared-element transition whose scope is the progress of a view
 * model held by the parent navigation graph entry. All destinations in that graph share one
 * instance. It is built by a factory that passes the graph id, and its progress is given to the
 * design-system provider along with the two animation scopes.
 */
package app.maintabs

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavBackStackEntry

@Composable
fun ProvideGraphSharedElementTransition(
    parentEntry: NavBackStackEntry,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    graphId: Int = 300,
    content: @Composable () -> Unit,
) {
    // The view model is scoped to the parent graph entry so all its destinations share it.
    val graphViewModel = viewModel<GraphSharedElementViewModel>(
        viewModelStoreOwner = parentEntry,
        factory = viewModelFactory {
            // This initializer runs only when the parent entry's store has no instance yet, so
            // later calls reuse it even if graphId differs.
            addInitializer(GraphSharedElementViewModel::class) {
                createGraphViewModel(graphId, this)
            }
        },
    )
    designsystem.animations.ProvideSharedElementTransition(
        sharedTransitionScope = sharedTransitionScope,
        animatedVisibilityScope = animatedVisibilityScope,
        sharedElementScope = graphViewModel.progress,
        content = content,
    )
}

private fun createGraphViewModel(graphId: Int, extras: CreationExtras): GraphSharedElementViewModel {
    return GraphSharedElementViewModel(graphId)
}
