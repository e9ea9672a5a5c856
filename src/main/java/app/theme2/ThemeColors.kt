package app.theme2

import androidx.compose.ui.graphics.Color

// Base colors of the Material-level AppColors sets in Theme.kt; the values are those of
// ColorPalette (brand blue, accent purple, greys), but the highlight is a darker amber than the
// palette's, so that highlighted text stays readable on white.
val PrimaryColor = Color(0xFF01A8FE)
val SecondaryColor = Color(0xFF0059B1)
val BackgroundLight = Color(0xFFF1F1F1)
val BackgroundDark = Color(0xFF0E1318)
val SurfaceDark = Color(0xFF2C3136)
val OutlineLight = Color(0xFFD5D8DB)
val CardLight = Color(0xFFFFFFFF)
val AccentColor = Color(0xFFA26CFF)
val HighlightColor = Color(0xFFB36B00)
val StatusColor = Color(0xFF00BA48)
val ErrorColor = Color(0xFFE9083F)
val GradientStart = Color(0xFF45B6FF)
val GradientEnd = Color(0xFF0077CE)
val AltGradientStart = Color(0xFFB682FF)
val AltGradientEnd = Color(0xFF655BE3)
