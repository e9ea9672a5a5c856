package designsystem.animations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween

/**
 * Shared element progress tracker.
 * The first target is snapped to; later targets animate over [durationMillis].
 */
class SharedElementProgress(
    private val durationMillis: Int
) {
    val animatable = Animatable(0f)
    var isSettled = false
        private set
    
    suspend fun animateTo(targetValue: Float) {
        // The first call snaps, so the initial value shows at once rather than animating up from
        // 0.
        if (!isSettled) {
            animatable.snapTo(targetValue)
            isSettled = true
        } else {
            animatable.animateTo(
                targetValue = targetValue,
                animationSpec = tween(durationMillis = durationMillis)
            )
        }
    }
}
