package designsystem.text

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * The same style in semibold, for the figures and titles a screen stresses.
 */
fun TextStyle.emphasized(): TextStyle = copy(fontWeight = FontWeight.SemiBold)
