package app.theme2

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/**
 * The Material-level colors that AppTheme provides (light and dark sets in Theme.kt), in the
 * positional order Theme.kt passes them.
 */
data class AppColors(
    val primary: Color,
    val onPrimary: Color,
    val secondary: Color,
    val surface: Color,
    val background: Color,
    val onBackground: Color,
    val inverseSurface: Color,
    val inverseOnSurface: Color,
    val outline: Color,
    val card: Color,
    val isDark: Boolean,
    val accent: Color,
    val onAccent: Color,
    val highlight: Color,
    val status: Color,
    val gradient: ColorToken,
    val altGradient: ColorToken,
) {
    /** The same colors as Material (1) Colors, for MaterialTheme. */
    fun toMaterialColors(): Colors = Colors(
        primary = primary,
        primaryVariant = primary,
        secondary = secondary,
        secondaryVariant = secondary,
        background = background,
        surface = surface,
        error = ErrorColor,
        onPrimary = onPrimary,
        onSecondary = onPrimary,
        onBackground = onBackground,
        onSurface = onBackground,
        onError = Color.White,
        isLight = !isDark,
    )
}
