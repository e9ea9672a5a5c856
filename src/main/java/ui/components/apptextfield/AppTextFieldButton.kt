/*
 * Shows a non-editable text-field look-alike whose value appears as plain text and whose tap runs
 * onClick. One interaction source feeds both the clickable modifier and a pressed flag, and the
 * flag picks an animated color that goes to drawDecoration with the label, hint, icons and
 * clickable modifier.
 */
package ui.components.apptextfield

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import app.theme.AppTheme

@Composable
fun AppTextFieldButton(
    value: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    label: String = "",
    prefix: String? = null,
    suffix: String = "",
    hint: String = "",
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    // Wrapping the caller's modifier makes the whole container the tap target.
    // Shared with the clickable modifier so it reflects the container's press state
    val interactionSource = remember { MutableInteractionSource() }
    // LocalIndication.current makes the press feedback follow whatever indication is provided at
    // this point in the tree.
    val clickableModifier = modifier.clickable(
        interactionSource = interactionSource,
        indication = LocalIndication.current,
        onClick = onClick
    )

    // True only while a press is held, false again after release or cancel.
    val isPressed by interactionSource.collectIsPressedAsState()

    // Fades between outline when idle and primary when pressed instead of switching at once.
    val textColor by animateColorAsState(
        targetValue = if (isPressed) AppTheme.colors.primary else AppTheme.colors.outline
    )

    // Arguments are positional, so their order must match drawDecoration's parameters; note the
    // trailing icon comes before the leading icon.
    drawDecoration(
        { Text(value) },
        label,
        value,
        textColor,
        hint,
        "",
        null,
        clickableModifier,
        trailingIcon,
        leadingIcon,
    )
}
