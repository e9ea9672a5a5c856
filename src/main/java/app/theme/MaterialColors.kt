package app.theme

import androidx.compose.material.ContentAlpha
import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.ColorScheme as Material3ColorScheme

/** Highlight color of the billing screens (the theme's highlight yellow). */
val HighlightColor: Color get() = app.theme2.HighlightColor

/** Background of a highlighted row (the highlight yellow, lightened). */
@get:JvmName("getHighlightRowColor")
val highlightColor: Color get() = app.theme2.HighlightColor.copy(alpha = 0.16f)

/** Primary text on the Material surface. */
val Colors.primaryTextColor: Color
    @Composable @ReadOnlyComposable get() = onSurface

/** Primary text on the Material surface, as AppUsageHeader names it. */
val Colors.textPrimary: Color
    @Composable @ReadOnlyComposable get() = onSurface

/** Secondary text on the Material surface. */
val Colors.secondaryTextColor: Color
    @Composable get() = onSurface.copy(alpha = ContentAlpha.medium)

/** Text color on a Material 3 surface. */
fun Material3ColorScheme.textColor(): Color = onSurface
