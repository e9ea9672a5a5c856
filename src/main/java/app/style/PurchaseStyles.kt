package app.style

import androidx.compose.material.ContentAlpha
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme2.OutlineLight

/** Outline and fill of the selected product on the purchase screen (the brand blue). */
val AccentColor: Color = app.theme2.PrimaryColor

/** Light brand tint behind the selected product. */
val AccentBackgroundColor: Color = app.theme2.PrimaryColor.copy(alpha = 0.08f)

/** Outline of the products that are not selected. */
val BorderColor: Color = OutlineLight

/** Body text of the purchase screen. */
val Colors.bodyText: Color
    @Composable @ReadOnlyComposable get() = onSurface

/** Secondary, muted text (notes, periods). */
val Colors.mutedText: Color
    @Composable get() = onSurface.copy(alpha = ContentAlpha.medium)

/** Highlighted text (prices, savings). */
val Colors.highlightText: Color
    @Composable @ReadOnlyComposable get() = primary

/** Text style of a product's name and price. */
@Composable
@ReadOnlyComposable
fun productTextStyle(): TextStyle =
    MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.SemiBold, fontSize = 16.sp)
