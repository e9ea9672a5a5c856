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
)
