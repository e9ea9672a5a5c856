/*
 * Renders a themed text field on top of BasicTextField and hands the label, placeholder,
 * supporting text, error and icon slots to drawDecoration. Focus is read from the interaction
 * source that is also given to BasicTextField, and it drives an animated border color. A caller
 * can supply its own interactionSource to observe the same focus state.
 */
package ui.components.apptextfield

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.AppTheme

@Composable
fun renderAppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    error: String? = null,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    placeholder: String = "",
    label: String = "",
    supportingText: String = "",
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
) {
    // Reads focus from the same source passed to BasicTextField below, so the border follows this
    // field's own focus changes.
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Focus wins over the error state when picking the border color
    val borderColor by animateColorAsState(
        if (isFocused) {
            AppTheme.colors.primary
        } else if (error != null) {
            AppTheme.colors.error
        } else {
            AppTheme.colors.outline
        },
    )

    // singleLine overrides maxLines. For example, singleLine = true with maxLines = 5 passes 1,
    // which keeps both parameters consistent for BasicTextField.
    val resolvedMaxLines = if (singleLine) 1 else maxLines

    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        textStyle = AppTheme.typography.bodyLarge,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = resolvedMaxLines,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            drawDecoration(
                innerTextField,
                label,
                value,
                borderColor,
                placeholder,
                supportingText,
                error,
                trailingIcon = trailingContent,
                leadingIcon = leadingContent,
            )
        },
    )
}
