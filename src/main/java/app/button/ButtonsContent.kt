package app.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import app.theme.AppTheme
import com.dalvivik.android.datacounter.R

/**
 * The button row under a configuration card: one text button that opens the feature's help.
 */
@Composable
fun ButtonsContent(
    onLearnMoreClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
    ) {
        AppButton(
            text = stringResource(R.string.learn_more),
            onClick = onLearnMoreClick,
            style = ButtonStyle.Text,
            size = ButtonSize.Small,
        )
    }
}

/**
 * A radio button with its label; the whole row selects it.
 */
@Composable
fun WidgetRadio(
    text: String,
    selected: Boolean,
    onSelected: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.selectable(selected = selected, role = Role.RadioButton, onClick = onSelected),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(
            selected = selected,
            onClick = null,
            colors = RadioButtonDefaults.colors(
                selectedColor = AppTheme.colors.primary,
                unselectedColor = AppTheme.colors.text.iconSecondary,
            ),
        )
        Text(text = text, style = AppTheme.typography.bodyMedium, color = AppTheme.colors.text.primary)
    }
}
