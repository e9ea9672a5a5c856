/*
 * Draws the frame around a text field that the caller supplies as a composable. The frame is an
 * optional label, then a bordered surface holding optional leading and trailing icons around the
 * field, then either helper text or an error line. The caller passes the current value only so
 * this code can decide whether the placeholder shows. The border color also comes from the caller,
 * so any focus or error coloring is chosen outside this code.
 */
package ui.components.apptextfield

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@Composable
fun drawDecoration(
    textField: @Composable () -> Unit,
    label: String,
    value: String,
    borderColor: Color,
    placeholder: String,
    helperText: String,
    errorText: String?,
    modifier: Modifier = Modifier,
    trailingIcon: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null
) {
    Column(verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall)) {

        // ====================
        // LABEL
        // ====================
        if (!label.isBlank()) {
            // Skipped when the label is empty or only whitespace.
            Text(
                text = label,
                style = AppTheme.typography.labelMedium
            )
        }

        // ====================
        // ROW: icon + field
        // ====================
        Surface(
            color = AppTheme.colors.surface,
            border = BorderStroke(1.dp, borderColor),
            shape = AppTheme.shapes.medium,
            modifier = Modifier.fillMaxWidth()
        ) {
            // The caller's modifier lands here on the inner row, not on the outer column, and the
            // inner padding is added after it.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = modifier.padding(AppTheme.spacing.medium)
            ) {
                if (leadingIcon != null) {
                    // Icons that use the default content color are drawn in the secondary text
                    // color; the trailing icon gets the same treatment.
                    CompositionLocalProvider(LocalContentColor provides AppTheme.colors.textSecondary) {
                        Box(
                            modifier = Modifier
                                .padding(end = AppTheme.spacing.small)
                                .align(Alignment.CenterVertically)
                        ) {
                            leadingIcon()
                        }
                    }
                }

                // Placeholder is drawn underneath the field while the value is empty
                Box(modifier = Modifier.weight(1f)) {
                    // The check uses isEmpty, not isBlank, so a value of only spaces hides the
                    // placeholder.
                    if (value.isEmpty()) {
                        Text(
                            text = placeholder,
                            style = AppTheme.typography.bodyMedium,
                            color = AppTheme.colors.textSecondary
                        )
                    }

                    // Composed after the placeholder in the same box, so the field is drawn on top
                    // of it.
                    textField()
                }

                if (trailingIcon != null) {
                    CompositionLocalProvider(LocalContentColor provides AppTheme.colors.textSecondary) {
                        // Unlike the leading icon, no padding separates this icon from the field.
                        Box(modifier = Modifier.align(Alignment.CenterVertically)) {
                            trailingIcon()
                        }
                    }
                }
            }
        }

        // ====================
        // HELPER / ERROR
        // ====================
        if (!helperText.isBlank() && errorText == null) {
            // Helper text shows only when there is no error; a blank helper with no error leaves
            // nothing below the field.
            Text(
                text = helperText,
                style = AppTheme.typography.bodySmall,
                color = AppTheme.colors.textSecondary
            )
        } else if (errorText != null) {
            // Any non-null error text takes this branch, even an empty one, which still shows the
            // icon.
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With no content description, accessibility services read only the text beside
                // the icon.
                Icon(
                    imageVector = Icons.Filled.Error,
                    contentDescription = null,
                    tint = AppTheme.colors.error,
                    modifier = Modifier.size(AppTheme.spacing.iconSize)
                )
                Text(
                    text = errorText,
                    style = AppTheme.typography.bodySmall
                )
            }
        }
    }
}
