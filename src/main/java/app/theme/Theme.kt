/*
 * Builds the app theme from two fixed color palettes and hands it to composables through
 * composition locals. AppTheme uses one flag to pick the palette and the typography scheme,
 * provides them along with extras and Dimens.Default, and then wraps content in MaterialTheme
 * using colors converted from the same palette. Code that reads these locals outside AppTheme gets
 * the light defaults declared here.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.extras.ExtrasSchemes
import app.theme2.AccentColor
import app.theme2.AltGradientEnd
import app.theme2.AltGradientStart
import app.theme2.AppColors
import app.theme2.BackgroundDark
import app.theme2.BackgroundLight
import app.theme2.CardLight
import app.theme2.ColorToken
import app.theme2.GradientEnd
import app.theme2.GradientStart
import app.theme2.HighlightColor
import app.theme2.OutlineLight
import app.theme2.PrimaryColor
import app.theme2.SecondaryColor
import app.theme2.StatusColor
import app.theme2.SurfaceDark
import app.theme2.ThemeSchemes

private val lightColors = AppColors(
    PrimaryColor,
    Color.White,
    SecondaryColor,
    Color.White,
    BackgroundLight,
    Color.Black,
    BackgroundDark,
    Color.White,
    OutlineLight,
    CardLight,
    false,
    AccentColor,
    Color.White,
    HighlightColor,
    StatusColor,
    ColorToken(GradientStart, GradientEnd),
    ColorToken(AltGradientStart, AltGradientEnd),
)
/**
 * The first three and last six arguments match lightColors, and positions four through eleven
 * differ. That includes the Boolean, which is true here and false in lightColors. The arguments
 * are positional, so their order must follow the AppColors constructor.
 */
private val darkColors = AppColors(
    PrimaryColor,
    Color.White,
    SecondaryColor,
    Color.Black,
    BackgroundDark,
    Color.White,
    SurfaceDark,
    Color.Black,
    Color(4281416772),
    Color(4280954162),
    true,
    AccentColor,
    Color.White,
    HighlightColor,
    StatusColor,
    ColorToken(GradientStart, GradientEnd),
    ColorToken(AltGradientStart, AltGradientEnd),
)
/**
 * When a static local's provided value changes, the whole subtree under the provider recomposes,
 * not just the readers. The lambda supplies the value only when no provider sits above.
 */
val LocalColors = staticCompositionLocalOf { lightColors }
val LocalTypography = staticCompositionLocalOf { ThemeSchemes.getLightScheme() }
val LocalExtras = staticCompositionLocalOf { ExtrasSchemes.defaultExtras() }
val LocalDimens = staticCompositionLocalOf { Dimens.Default }

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val colors = if (darkTheme) darkColors else lightColors

    val scheme = if (darkTheme) ThemeSchemes.getDarkScheme()
    else ThemeSchemes.getLightScheme()

    // Providing false turns off Material's minimum touch-target padding for Material components
    // inside content.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false,
        LocalColors provides colors, LocalTypography provides scheme,
        LocalExtras provides ExtrasSchemes.defaultExtras(), LocalDimens provides Dimens.Default
    ) {
        // Typography here comes from the extras, not from the scheme provided as LocalTypography,
        // so the two can differ.
        MaterialTheme(
            colors = colors.toMaterialColors(),
            typography = ExtrasSchemes.defaultExtras().toTypography(),
            shapes = Shapes(
                small = RoundedCornerShape(16.dp),
                medium = RoundedCornerShape(8.dp),
                large = RoundedCornerShape(20.dp)
            ),
            content = content
        )
    }
}
