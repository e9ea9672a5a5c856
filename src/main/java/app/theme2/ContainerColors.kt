package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * =============================================================================
 * CONTAINER COLORS
 * =============================================================================
 *
 * Background colors of a container surface for its default, hover and
 * pressed states, plus an inverse background.
 */
data class ContainerColors(
    val background: Color,
    val backgroundHover: Color,
    val backgroundPressed: Color,
    val backgroundInverse: Color
) {
    /**
     * For Java callers (ThemeSchemes), which hold colors as packed longs; the last argument is
     * the unused marker those calls pass.
     */
    constructor(background: Long, backgroundHover: Long, backgroundPressed: Long, backgroundInverse: Long, unused: Any?) : this(Color(background.toULong()), Color(backgroundHover.toULong()), Color(backgroundPressed.toULong()), Color(backgroundInverse.toULong()))
}
