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
)
