package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.extras.Extras
import app.theme2.ColorScheme

/**
 * Spacing scale of the screens (4dp grid), read through AppTheme.spacing.
 */
data class Spacing(
    val tiny: Dp = 2.dp,
    val extraSmall: Dp = 4.dp,
    val small: Dp = 8.dp,
    val mediumSmall: Dp = 12.dp,
    val medium: Dp = 16.dp,
    val mediumLarge: Dp = 20.dp,
    val large: Dp = 24.dp,
    val extraLarge: Dp = 32.dp,
    val horizontal: Dp = 16.dp,
    val vertical: Dp = 12.dp,
    val icon: Dp = 24.dp,
    val iconSize: Dp = 24.dp,
    val item: Dp = 8.dp,
    val itemSpacing: Dp = 8.dp,
    val itemGap: Dp = 8.dp,
    val rowSpacing: Dp = 8.dp,
    val content: Dp = 16.dp,
    val contentSpacing: Dp = 16.dp,
    val contentGap: Dp = 12.dp,
    val screenPadding: Dp = 16.dp,
    val listIndent: Dp = 16.dp,
)

/**
 * Shapes of the screens, read through AppTheme.shapes.
 */
data class AppShapes(
    val small: Shape = RoundedCornerShape(8.dp),
    val medium: Shape = RoundedCornerShape(12.dp),
    val large: Shape = RoundedCornerShape(16.dp),
    val card: Shape = RoundedCornerShape(16.dp),
    val selectable: Shape = RoundedCornerShape(12.dp),
)

val LocalSpacing = staticCompositionLocalOf { Spacing() }
val LocalShapes = staticCompositionLocalOf { AppShapes() }

/**
 * The values AppTheme provides, read inside its content: AppTheme.colors is the ThemeSchemes color
 * scheme, AppTheme.typography the ExtrasSchemes text styles.
 */
object AppTheme {
    val colors: ColorScheme
        @Composable @ReadOnlyComposable get() = LocalTypography.current

    val typography: Extras
        @Composable @ReadOnlyComposable get() = LocalExtras.current

    val spacing: Spacing
        @Composable @ReadOnlyComposable get() = LocalSpacing.current

    val dimens: Dimens
        @Composable @ReadOnlyComposable get() = LocalDimens.current

    val shapes: AppShapes
        @Composable @ReadOnlyComposable get() = LocalShapes.current
}
