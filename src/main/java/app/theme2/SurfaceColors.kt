package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * Neutral colors drawn on the surface: text (primary to tertiary, plus inverse), borders and icons,
 * each group from strongest to faintest, then inverse.
 */
data class SurfaceColors(
    val primary: Color,
    val secondary: Color,
    val tertiary: Color,
    val inverse: Color,
    val border: Color,
    val borderSubtle: Color,
    val borderFaint: Color,
    val borderInverse: Color,
    val icon: Color,
    val iconSecondary: Color,
    val iconTertiary: Color,
    val iconInverse: Color,
) {
    /**
     * For Java callers (ThemeSchemes), which hold colors as packed longs; the last argument is
     * the unused marker those calls pass.
     */
    constructor(
        primary: Long, secondary: Long, tertiary: Long, inverse: Long,
        border: Long, borderSubtle: Long, borderFaint: Long, borderInverse: Long,
        icon: Long, iconSecondary: Long, iconTertiary: Long, iconInverse: Long, unused: Any?,
    ) : this(
        Color(primary.toULong()), Color(secondary.toULong()), Color(tertiary.toULong()),
        Color(inverse.toULong()), Color(border.toULong()), Color(borderSubtle.toULong()),
        Color(borderFaint.toULong()), Color(borderInverse.toULong()), Color(icon.toULong()),
        Color(iconSecondary.toULong()), Color(iconTertiary.toULong()), Color(iconInverse.toULong()),
    )
}
