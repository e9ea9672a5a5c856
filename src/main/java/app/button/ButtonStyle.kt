package app.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme

/**
 * Visual styles of AppButton; each picks the default colors of the button.
 */
enum class ButtonStyle {
    Filled,
    Outlined,
    Soft,
    Text;

    @Composable
    fun getColors(): AppButtonColors = when (this) {
        Filled -> filledButtonColors(AppTheme.colors.primary)
        Outlined -> outlinedButtonColors(AppTheme.colors.primary)
        Soft -> softColors(AppTheme.colors.primary)
        Text -> textButtonColors(AppTheme.colors.primary)
    }
}

/** Solid fill in the given color with white content; hover and pressed darken the fill. */
fun filledButtonColors(backgroundColor: Color): AppButtonColors = AppButtonColors(
    backgroundColor = backgroundColor,
    hoverColor = backgroundColor.shade(0.9f),
    pressedColor = backgroundColor.shade(0.8f),
    foregroundColor = Color.White,
)

/** Transparent fill, a border and content in the given color. */
fun outlinedButtonColors(color: Color): AppButtonColors = AppButtonColors(
    backgroundColor = Color.Transparent,
    hoverColor = color.copy(alpha = 0.08f),
    pressedColor = color.copy(alpha = 0.16f),
    foregroundColor = color,
    borderColor = color,
)

/** A light tint of the given color as fill, with content in the color itself. */
fun softColors(backgroundColor: Color): AppButtonColors = AppButtonColors(
    backgroundColor = backgroundColor.copy(alpha = 0.12f),
    hoverColor = backgroundColor.copy(alpha = 0.18f),
    pressedColor = backgroundColor.copy(alpha = 0.24f),
    foregroundColor = backgroundColor,
)

/** No fill, content in the given color; hover and press show a faint tint. */
fun textButtonColors(color: Color): AppButtonColors = AppButtonColors(
    backgroundColor = Color.Transparent,
    hoverColor = color.copy(alpha = 0.08f),
    pressedColor = color.copy(alpha = 0.16f),
    foregroundColor = color,
)

/** The filled colors built on the given color, as AppButton uses by default. */
fun appButtonColors(color: Color): AppButtonColors = filledButtonColors(color)

/** The filled colors of AppButtonPrimary built on the given color. */
fun appButtonPrimaryColors(color: Color): AppButtonColors = filledButtonColors(color)

private fun Color.shade(factor: Float): Color =
    Color(red = red * factor, green = green * factor, blue = blue * factor, alpha = alpha)
