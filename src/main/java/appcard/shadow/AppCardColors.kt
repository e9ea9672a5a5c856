/*
 * Groups the background, border and shadow colors that one AppCard is drawn with.
 */
package appcard.shadow

import androidx.compose.ui.graphics.Color
import app.theme2.ShadowColors

data class AppCardColors(
    val background: Color,
    val border: Color,
    val shadowColors: ShadowColors,
)
