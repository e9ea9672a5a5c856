package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * =============================================================================
 * OVERLAY COLORS
 * =============================================================================
 *
 * A set of overlay colors, each with an inverse counterpart.
 */
data class OverlayColors(
    // ═══════════════════════════════════════════════════════
    // Overlays
    // ═══════════════════════════════════════════════════════
    val overlay04: Color,
    val overlay08: Color,
    val overlay12: Color,
    val overlay16: Color,
    val overlay24: Color,
    val overlay32: Color,
    val overlay40: Color,
    val overlay48: Color,
    val overlay80: Color,
    // ═══════════════════════════════════════════════════════
    // Inverse overlays
    // ═══════════════════════════════════════════════════════
    val overlay04Inverse: Color,
    val overlay08Inverse: Color,
    val overlay12Inverse: Color,
    val overlay16Inverse: Color,
    val overlay24Inverse: Color,
    val overlay32Inverse: Color,
    val overlay40Inverse: Color,
    val overlay48Inverse: Color,
    val overlay80Inverse: Color,
) {
    /**
     * For Java callers (ThemeSchemes), which hold colors as packed longs; the last argument is
     * the unused marker those calls pass.
     */
    constructor(overlay04: Long, overlay08: Long, overlay12: Long, overlay16: Long, overlay24: Long, overlay32: Long, overlay40: Long, overlay48: Long, overlay80: Long, overlay04Inverse: Long, overlay08Inverse: Long, overlay12Inverse: Long, overlay16Inverse: Long, overlay24Inverse: Long, overlay32Inverse: Long, overlay40Inverse: Long, overlay48Inverse: Long, overlay80Inverse: Long, unused: Any?) : this(Color(overlay04.toULong()), Color(overlay08.toULong()), Color(overlay12.toULong()), Color(overlay16.toULong()), Color(overlay24.toULong()), Color(overlay32.toULong()), Color(overlay40.toULong()), Color(overlay48.toULong()), Color(overlay80.toULong()), Color(overlay04Inverse.toULong()), Color(overlay08Inverse.toULong()), Color(overlay12Inverse.toULong()), Color(overlay16Inverse.toULong()), Color(overlay24Inverse.toULong()), Color(overlay32Inverse.toULong()), Color(overlay40Inverse.toULong()), Color(overlay48Inverse.toULong()), Color(overlay80Inverse.toULong()))
}
