/*
 * Copies a Compose DrawStyle onto the TextPaint of a span, so the text is drawn either filled or
 * as an outline.
 */
package app.text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

class StrokeStyleSpan(
    private val style: DrawStyle
) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint?) {
        // A null paint is left alone.
        tp?.let {
            // Any DrawStyle other than Fill or Stroke leaves the paint unchanged.
            when (style) {
                // Fill changes only the paint style and leaves the stroke settings as they are.
                Fill -> {
                    it.style = Paint.Style.FILL
                }
                is Stroke -> {
                    // Width and miter are copied directly, while join and cap go through
                    // StrokeStyleMapper to become Android paint values.
                    it.style = Paint.Style.STROKE
                    it.strokeWidth = style.width
                    it.strokeMiter = style.miter
                    it.strokeJoin = StrokeStyleMapper.toJoin(style.join)
                    it.strokeCap = StrokeStyleMapper.toCap(style.cap)
                    // The path effect is copied from the style onto the paint
                    it.pathEffect = style.pathEffect?.asAndroidPathEffect()
                }
            }
        }
    }
}
