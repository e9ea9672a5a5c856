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
)
