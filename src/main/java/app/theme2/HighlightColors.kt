package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * Highlight backgrounds: a standard color and a subtle one.
 */
data class HighlightColors(
    val background: Color,
    val backgroundSubtle: Color,
) {
    /**
     * For Java callers (ThemeSchemes), which hold colors as packed longs; the last argument is
     * the unused marker those calls pass.
     */
    constructor(background: Long, backgroundSubtle: Long, unused: Any?) : this(Color(background.toULong()), Color(backgroundSubtle.toULong()))
}
