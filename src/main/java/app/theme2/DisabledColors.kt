package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * Colors for the disabled state: two backgrounds, content, border and icon.
 */
data class DisabledColors(
    val background: Color,
    val backgroundVar: Color,
    val content: Color,
    val border: Color,
    val icon: Color,
) {
    /**
     * For Java callers (ThemeSchemes), which hold colors as packed longs; the last argument is
     * the unused marker those calls pass.
     */
    constructor(background: Long, backgroundVar: Long, content: Long, border: Long, icon: Long, unused: Any?) : this(Color(background.toULong()), Color(backgroundVar.toULong()), Color(content.toULong()), Color(border.toULong()), Color(icon.toULong()))
}
