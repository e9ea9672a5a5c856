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
)
