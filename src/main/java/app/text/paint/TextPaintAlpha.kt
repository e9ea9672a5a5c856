package app.text.paint

import android.text.TextPaint
import kotlin.math.roundToInt

/**
 * Sets the paint's alpha from a fraction in 0..1 (clamped); NaN leaves the paint's alpha as it is.
 */
fun TextPaint.setAlpha(alpha: Float) {
    if (!alpha.isNaN()) {
        setAlpha((alpha.coerceIn(0f, 1f) * 255).roundToInt())
    }
}
