/*
 * A full-width clickable row that shows a label with a selection marker in front of it. The caller
 * owns the selected flag and flips it in onClick, since the component never changes it. The
 * background colour fades between the brand's subtle background when selected and the plain
 * surface colour when not. SelectableTextContent puts a filled check icon before the label when
 * selected, or an empty ringed circle of the same size when not.
 */
package designsystem.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@Composable
fun SelectableText(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false
) {
    // When selected changes, animateColorAsState animates from the colour currently shown towards
    // the new target. A toggle during a running fade therefore turns back smoothly instead of
    // jumping.
    val backgroundColor = getTextColor(
        animateColorAsState(
            targetValue =
            if (selected) {
                AppTheme.colors.brand.background.subtle
            } else {
                AppTheme.colors.surface
            }
        )
    )

    // Passing onClick to Surface makes the whole row the click target. The Text inside sets no
    // colour, so it takes its colour from contentColor.
    Surface(
        onClick = onClick,
        shape = AppTheme.shapes.selectable,
        color = backgroundColor,
        contentColor = AppTheme.colors.text.primary,
        modifier = modifier
    ) {
        SelectableTextContent(selected, text)
    }
}

/**
 * Reading value here, while SelectableText is composing, makes SelectableText recompose on each
 * animation frame, so the background visibly fades.
 */
private fun getTextColor(state: State<Color>): Color {
    return state.value
}

@Composable
private fun SelectableTextContent(
    selected: Boolean,
    text: String
) {
    Row(
        modifier = Modifier
            .padding(AppTheme.spacing.horizontal)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.item),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (selected) {
            Icon(
                imageVector = Icons.Filled.CheckCircle,
                contentDescription = null,
                modifier = Modifier.size(AppTheme.spacing.icon),
                tint = AppTheme.colors.primary
            )
        } else {
            // The ring is sized to match the check icon, so the label stays in the same place when
            // the selection toggles.
            Spacer(
                modifier = Modifier
                    .border(
                        width = 2.dp,
                        color = AppTheme.colors.text.borderSubtle,
                        shape = CircleShape
                    )
                    .size(AppTheme.spacing.icon)
            )
        }
        Text(
            text = text,
            style = AppTheme.typography.label
        )
    }
}
