package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * Background colors of one semantic context (brand, positive, negative...): the strong fill with
 * its hover and pressed shades, the border (a lighter tint), subtle fills and an inverse color.
 */
data class PrimaryColors(
    val background: Color,
    val backgroundHover: Color,
    val backgroundPressed: Color,
    val border: Color,
    val subtle: Color,
    val subtleHover: Color,
    val subtlePressed: Color,
    val inverse: Color,
) {
    /**
     * For Java callers (ThemeSchemes), which hold colors as packed longs; the last argument is
     * the unused marker those calls pass.
     */
    constructor(
        background: Long, backgroundHover: Long, backgroundPressed: Long, border: Long,
        subtle: Long, subtleHover: Long, subtlePressed: Long, inverse: Long, unused: Any?,
    ) : this(
        Color(background.toULong()), Color(backgroundHover.toULong()),
        Color(backgroundPressed.toULong()), Color(border.toULong()), Color(subtle.toULong()),
        Color(subtleHover.toULong()), Color(subtlePressed.toULong()), Color(inverse.toULong()),
    )
}
