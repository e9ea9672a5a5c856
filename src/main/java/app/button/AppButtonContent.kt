/*
 * Lays out a button's inner row: an optional leading icon, the text, then an optional trailing
 * icon, all centred vertically. Each icon gets a box at the size's icon dimension and a small
 * themed gap, added only on the side where that icon exists. The label takes its color from
 * LocalContentColor, so whatever provides that around this composable colors the text.
 */
package app.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTheme

/**
 * Internal composable for button content layout.
 */
@Composable
internal fun AppButtonContent(
    text: String,
    size: ButtonSize,
    modifier: Modifier = Modifier,
    icon: @Composable (() -> Unit)? = null,
    trailing: @Composable (() -> Unit)? = null
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Leading icon
        if (icon != null) {
            // The sized box gives every leading icon the same slot and centres it there.
            Box(
                modifier = Modifier.size(size.getIconSize()),
                contentAlignment = Alignment.Center
            ) {
                icon()
            }
            Spacer(modifier = Modifier.width(AppTheme.spacing.small))
        }

        // Button text
        Text(
            text = text,
            color = LocalContentColor.current,
            textAlign = TextAlign.Center,
            style = size.getTextStyle()
        )

        // Trailing icon
        if (trailing != null) {
            // The spacer comes before the trailing box, so the gap always sits between text and
            // icon.
            Spacer(modifier = Modifier.width(AppTheme.spacing.small))
            Box(
                modifier = Modifier.size(size.getIconSize()),
                contentAlignment = Alignment.Center
            ) {
                trailing()
            }
        }
    }
}
