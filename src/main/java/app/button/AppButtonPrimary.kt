package app.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * Content of a card or button area, given the padding it should apply.
 */
typealias ButtonsContent = @Composable (PaddingValues) -> Unit

/**
 * The button AppButton draws: a rounded box in the colors' background (pressed and hover states
 * from its interaction source), an optional border, and the text with its icons.
 */
@Composable
fun AppButtonPrimary(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: AppButtonColors = ButtonStyle.Filled.getColors(),
    trailing: @Composable (() -> Unit)? = null,
    icon: @Composable (() -> Unit)? = null,
    size: ButtonSize = ButtonSize.Medium,
    isEnabled: Boolean = true,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val shape = RoundedCornerShape(size.height / 2)
    val background = colors.backgroundColor(interactionSource, isEnabled)
    val foreground = colors.foregroundColor(isEnabled)
    val border = colors.borderColor(isEnabled)
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = size.height)
            .clip(shape)
            .background(background.value, shape)
            .then(
                if (border == Color.Unspecified) Modifier
                else Modifier.border(BorderStroke(1.dp, border), shape)
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = isEnabled,
                role = Role.Button,
                onClick = onClick,
            )
            .padding(horizontal = size.horizontalPadding),
        contentAlignment = Alignment.Center,
    ) {
        CompositionLocalProvider(LocalContentColor provides foreground.value) {
            AppButtonContent(text = text, size = size, icon = icon, trailing = trailing)
        }
    }
}

/**
 * AppButton under the name several screens call it by.
 */
@Composable
fun appButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: ButtonStyle = ButtonStyle.Filled,
    size: ButtonSize = ButtonSize.Medium,
    colors: AppButtonColors = style.getColors(),
    icon: @Composable (() -> Unit)? = null,
    trailing: @Composable (() -> Unit)? = null,
) = AppButton(text, onClick, modifier, enabled, style, size, colors, icon, trailing)

/**
 * Back arrow of the top bars.
 */
@Composable
fun BackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.text.icon,
) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
            tint = color,
        )
    }
}

/**
 * A round icon button with its own background and tint.
 */
@Composable
fun AppImageIconButton(
    icon: ImageVector,
    onClick: () -> Unit,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.brand.background.subtle,
    tint: Color = AppTheme.colors.primary,
) {
    Box(
        modifier = modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(backgroundColor, CircleShape)
            .clickable(role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(imageVector = icon, contentDescription = contentDescription, tint = tint)
    }
}
