package designsystem.animations

import androidx.compose.animation.EnterExitState
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalInspectionMode

/**
 * Reveal animation modifier.
 * The element registers with the current reveal scope under [groupKey] and
 * animates in with [enter] once it is revealed. Without a reveal scope, in
 * inspection mode or with [EnterTransition.None] the modifier is returned unchanged.
 *
 * @param enter The enter animation to use
 * @param groupKey Key of the group the element registers under
 */
fun Modifier.reveal(
    enter: EnterTransition,
    groupKey: String
): Modifier = composed { revealModifier(enter, groupKey) }

/**
 * Previews skip the animation and show the element as it is, never stuck in the PreEnter state.
 */
@Composable
private fun Modifier.revealModifier(
    enterTransition: EnterTransition,
    groupKey: String
): Modifier {
    val scope = LocalRevealScope.current ?: return this
    val reduceMotion = LocalInspectionMode.current

    // Returning here comes before register, so an element that does not animate is never added to
    // the scope.
    if (reduceMotion || enterTransition == EnterTransition.None) {
        return this
    }

    // Register this element with the reveal scope
    val state = remember { scope.register(groupKey) }
    
    // Unregister when leaving composition
    DisposableEffect(Unit) {
        // Unregisters with the same key and state that register returned.
        onDispose { scope.unregister(groupKey, state) }
    }

    // Calculate visual state based on the element's reveal state
    val visualState = if (state.isRevealed) {
        EnterExitState.Visible
    } else {
        // PreEnter until revealed; animateEnterExit then plays enterTransition from PreEnter to
        // Visible.
        EnterExitState.PreEnter
    }

    // Create transition based on visual state
    val transition = updateTransition(
        targetState = visualState,
        label = "reveal"
    )

    // Scope that drives animateEnterExit from the transition
    val enter = remember(transition) {
        RevealEnterTransition(transition)
    }

    return with(enter) {
        // The target is only ever PreEnter or Visible, so there is no exit animation to run.
        this@revealModifier.animateEnterExit(enter = enterTransition, exit = ExitTransition.None)
    }
}

/**
 * Convenience modifier for default reveal animation.
 */
fun Modifier.revealDefault(groupKey: String = "default"): Modifier = reveal(
    enter = slideInVertically(
            animationSpec = tween(200),
            initialOffsetY = { it }
        )
        .plus(
            fadeIn(
                animationSpec = tween(600),
                initialAlpha = 0f
            )
        ),
    groupKey = groupKey
)
