package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * Highlight backgrounds: a standard color and a subtle one.
 */
data class HighlightColors(
    val background: Color,
    val backgroundSubtle: Color,
)
