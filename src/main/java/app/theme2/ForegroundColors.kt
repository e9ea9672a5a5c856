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
) {
    /**
     * For Java callers (ThemeSchemes), which hold colors as packed longs; the last argument is
     * the unused marker those calls pass.
     */
    constructor(default: Long, hover: Long, pressed: Long, inverse: Long, unused: Any?) : this(Color(default.toULong()), Color(hover.toULong()), Color(pressed.toULong()), Color(inverse.toULong()))
}
