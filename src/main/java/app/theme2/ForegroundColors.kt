package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * =============================================================================
 * FOREGROUND COLORS (Content/Border/Icon)
 * =============================================================================
 *
 * Colors for the default, hover and pressed states, plus an inverse color.
 */
data class ForegroundColors(
    val default: Color,
    val hover: Color,
    val pressed: Color,
    val inverse: Color
)
