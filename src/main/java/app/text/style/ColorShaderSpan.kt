/*
 * Applies a brush-made shader and an alpha to a span of text, creating the shader for the span's
 * current size.
 */
package app.text.style

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.ShaderBrush as ShaderFactory
import app.text.paint.setAlpha

class ColorShaderSpan(
    val shaderFactory: ShaderFactory,
    private val alpha: Float,
) : CharacterStyle(), UpdateAppearance {
    /**
     * Size is held in Compose state so that shaderState is recomputed when it changes.
     */
    private val sizeState = mutableStateOf(Size.Unspecified)
    var size: Size
        get() = sizeState.value
        set(value) {
            sizeState.value = value
        }
    /**
     * Stays null until size is specified and non-empty; derivedStateOf caches the shader and only
     * rebuilds it after size changes.
     */
    private val shaderState = derivedStateOf<Shader?> {
        if (size.isUnspecified || size.isEmpty()) null
        else shaderFactory.createShader(size)
    }

    override fun updateDrawState(tp: TextPaint) {
        tp.setAlpha(alpha)
        // A null shader removes any shader from the paint, so nothing shader-based is drawn until
        // a usable size is set.
        tp.shader = shaderState.value
    }
}
