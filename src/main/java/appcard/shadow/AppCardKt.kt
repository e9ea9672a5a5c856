/*
 * Renders a rounded card Surface whose layered drop shadow is drawn by shadowModifier rather than
 * by Material elevation, with animated background and border colors.
 */
package appcard.shadow

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.button.ButtonsContent

@Composable
fun AppCard(
    modifier: Modifier = Modifier,
    elevation: ShadowElevation = ShadowElevation.XXS,
    colors: AppCardColors = AppTheme.colors.toAppCardColorsWithShadow(),
    content: ButtonsContent
) {
    // Animating both colors makes a change of colors fade in rather than jump.
    val backgroundColor = animateColorAsState(colors.background)
    val borderColor = animateColorAsState(colors.border)
    // The shadow's corner radius must match the 16dp shape so the shadow follows the outline, and
    // shadowElevation is 0 so Surface adds no second shadow.
    Surface(
        modifier = modifier.shadowModifier(
            elevation = elevation,
            colors = colors.shadowColors,
            cornerRadius = 16.dp,
        ),
        color = backgroundColor.value,
        contentColor = AppTheme.colors.text.border,
        border = BorderStroke(1.dp, borderColor.value),
        shape = RoundedCornerShape(16.dp),
        shadowElevation = 0.dp,
        content = {
            content(PaddingValues(AppTheme.spacing.content))
        }
    )
}
