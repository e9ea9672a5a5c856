@file:OptIn(ExperimentalSharedTransitionApi::class)

package designsystem.animations

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier

/**
 * Local that provides the current AnimatedVisibilityScope for shared element transitions.
 */
private val LocalAnimatedVisibilityScope = staticCompositionLocalOf<AnimatedVisibilityScope?> { null }

/**
 * Local that provides the current SharedElementProgress for synchronized transitions.
 */
private val LocalSharedElementScope = staticCompositionLocalOf<SharedElementProgress?> { null }

/**
 * Local that provides the current SharedTransitionScope for shared element transitions.
 */
private val LocalSharedTransitionScope = staticCompositionLocalOf<SharedTransitionScope?> { null }

/**
 * Provides the scopes needed for shared element transitions to [content].
 * 
 * @param sharedTransitionScope The SharedTransitionScope to provide
 * @param animatedVisibilityScope The AnimatedVisibilityScope for this specific screen
 * @param sharedElementScope Optional SharedElementProgress for synchronized animations
 */
@Composable
fun ProvideSharedElementTransition(
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    sharedElementScope: SharedElementProgress? = null,
    content: @Composable () -> Unit
) {
    // Passing null for sharedElementScope hides any outer progress from content, so
    // rememberSharedProgress returns targetValue there.
    CompositionLocalProvider(
        LocalAnimatedVisibilityScope provides animatedVisibilityScope,
        LocalSharedElementScope provides sharedElementScope,
        LocalSharedTransitionScope provides sharedTransitionScope,
        content = content
    )
}

/**
 * Drives the provided SharedElementProgress towards [targetValue].
 * Returns its current value once it has settled, else [targetValue].
 */
@Composable
fun rememberSharedProgress(
    targetValue: Float
): Float {
    val scope = LocalSharedElementScope.current
    
    // Update the shared progress when target changes
    if (scope != null) {
        // Keyed on targetValue, so a new target cancels an animation in flight and starts a new
        // one from the current value.
        LaunchedEffect(targetValue) {
            scope.animateTo(targetValue)
        }
    }
    
    // Until the first target has been snapped in, callers get targetValue directly. After that
    // they get the animated value.
    return if (scope != null && scope.isSettled) {
        scope.animatable.value
    } else {
        targetValue
    }
}

/**
 * Modifier extension for shared element containers.
 * Apply this to elements that should participate in shared transitions.
 */
@Composable
fun Modifier.sharedElementBounds(key: Any): Modifier {
    val sharedTransitionScope = LocalSharedTransitionScope.current
    val animatedVisibilityScope = LocalAnimatedVisibilityScope.current
    
    // Outside ProvideSharedElementTransition the element takes no part in shared transitions and
    // is returned unchanged.
    if (sharedTransitionScope == null || animatedVisibilityScope == null) {
        return this
    }
    
    return this.let {
        with(sharedTransitionScope) {
            // RemeasureToBounds lays the content out again at the animated bounds instead of
            // scaling it. The overlay call draws it above other content during the transition.
            it.sharedBounds(
                sharedContentState = rememberSharedContentState(key),
                animatedVisibilityScope = animatedVisibilityScope,
                resizeMode = SharedTransitionScope.ResizeMode.RemeasureToBounds
            ).renderInSharedTransitionScopeOverlay()
        }
    }
}
