/*
 * Holds two Compose colors: a hover content color and an inverse background.
 */
package app.theme2

import androidx.compose.ui.graphics.Color

data class ColorToken(
    val contentHover: Color,
    val backgroundInverse: Color,
)
