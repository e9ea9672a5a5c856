/*
 * Holds a button's colors and turns them into what is drawn for a given enabled state and
 * interaction. Background and foreground come back as animated State, so changes fade instead of
 * jumping. Background follows hover and press from the caller's interaction source, while the
 * border is a plain Color.
 */
package app.button

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color

/**
 * Color configuration for buttons.
 */
data class AppButtonColors(
    private val backgroundColor: Color,
    private val hoverColor: Color,
    private val pressedColor: Color,
    private val foregroundColor: Color,
    private val borderColor: Color = Color.Unspecified
) {
    @Composable
    fun backgroundColor(interactionSource: MutableInteractionSource, enabled: Boolean = true): State<Color> {
        if (!enabled) {
            // Disabled returns before the hover and press collectors run, so interaction has no
            // effect; alpha is halved, e.g. 1.0 becomes 0.5.
            return animateColorAsState(backgroundColor.copy(alpha = backgroundColor.alpha * 0.5f))
        }

        val isHovered by interactionSource.collectIsHoveredAsState()
        val isPressed by interactionSource.collectIsPressedAsState()

        // Pressed is checked before hovered, so pressing while hovering shows pressedColor.
        return animateColorAsState(when {
            isPressed -> pressedColor
            isHovered -> hoverColor
            else -> backgroundColor
        })
    }

    fun borderColor(enabled: Boolean): Color {
        // An unspecified border stays unspecified instead of being faded
        return if (borderColor == Color.Unspecified) {
            Color.Unspecified
        } else if (enabled) {
            borderColor
        } else {
            // A disabled border keeps 12 percent of its alpha, e.g. 1.0 becomes 0.12.
            borderColor.copy(alpha = borderColor.alpha * 0.12f)
        }
    }

    @Composable
    fun foregroundColor(enabled: Boolean = true): State<Color> {
        val color = if (enabled) {
            foregroundColor
        } else {
            // Disabled text and icons keep 70 percent alpha, fading less than the background.
            foregroundColor.copy(alpha = foregroundColor.alpha * 0.7f)
        }

        return animateColorAsState(color)
    }

    companion object
}
