package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * =============================================================================
 * SHADOW COLORS
 * =============================================================================
 *
 * Key and ambient shadow colors.
 */
data class ShadowColors(
    val key: Color,
    val ambient: Color
) {
    /**
     * For Java callers (ThemeSchemes), which hold colors as packed longs; the last argument is
     * the unused marker those calls pass.
     */
    constructor(key: Long, ambient: Long, unused: Any?) : this(Color(key.toULong()), Color(ambient.toULong()))
}
