package designsystem.animations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Shake animation modifier triggered by state change.
 * 
 * @param trigger Value whose change triggers a shake; 0 does not shake
 * @param duration Duration of one shake step
 * @param distance Maximum shake offset
 */
@Composable
fun Modifier.shake(
    trigger: Int,
    duration: Duration = 60.milliseconds,
    distance: Float = 10f
): Modifier {
    val animatable = remember { Animatable(0f) }

    // A new trigger cancels a running shake and restarts it from the current offset. In that case
    // the snap to 0 never runs.
    LaunchedEffect(trigger) {
        // 0 is the resting value, so the first composition does not shake.
        if (trigger == 0) return@LaunchedEffect
        
        // Wiggle animation
        shakeFactors.forEach { factor ->
            animatable.animateTo(
                targetValue = factor * distance,
                animationSpec = tween(
                    durationMillis = duration.inWholeMilliseconds.toInt()
                )
            )
        }
        // Reset to center
        animatable.snapTo(0f)
    }
    
    // With the defaults the offsets are -10, 10, -6, 6, -3, 3, 0 over 7 steps of 60 ms, about 420
    // ms in total.
    return this.graphicsLayer {
        translationX = animatable.value
    }
}

/**
 * Shake factors for wiggle animation.
 */
val shakeFactors: List<Float> = listOf(-1f, 1f, -0.6f, 0.6f, -0.3f, 0.3f, 0f)
