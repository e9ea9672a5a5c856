package designsystem.animations

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.Transition

/**
 * AnimatedVisibilityScope backed by the reveal transition.
 */
@OptIn(ExperimentalAnimationApi::class)
internal class RevealEnterTransition(
    override val transition: Transition<EnterExitState>
) : AnimatedVisibilityScope
