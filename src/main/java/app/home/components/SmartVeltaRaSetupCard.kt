/*
 * Draws a setup prompt card. The public entry wraps private content in AppCard, and that content
 * stacks a title row, a hint row and a full-width filled button. The stack is spaced by the
 * theme's medium spacing and padded by the same amount. Apart from the modifier, the only input is
 * onClick, which is passed straight to the button; the card has no other click handling and keeps
 * no state.
 */
package app.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.button.AppButton
import app.button.ButtonSize
import app.button.ButtonStyle
import appcard.shadow.AppCard
import app.theme.HighlightColor
import app.theme.AppTheme
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.StringResources

@Composable
fun SmartVeltaRaSetupCard(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier goes to AppCard, so sizing and placement apply to the outer card
    // rather than to the inner column.
    AppCard(modifier) {
        SmartVeltaRaSetupCardContent(onClick)
    }
}

@Composable
private fun SmartVeltaRaSetupCardContent(onClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(AppTheme.spacing.medium),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Both icons pass a null content description, so accessibility services treat them as
            // decorative and read only the text.
            Icon(painter = painterResource(DrawableIds.smart_data_warnings_icon), contentDescription = null)
            // weight(1f) lets the title take all the width left after the icon and wrap there
            // instead of pushing past the row.
            Text(
                text = stringResource(StringResources.smart_data_warnings_setup_title),
                modifier = Modifier.weight(1f),
                style = AppTheme.typography.titleMedium,
            )
        }

        // Top alignment keeps the hint icon level with the first line of the headline and
        // description column.
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Icon(
                painter = painterResource(DrawableIds.smart_data_warnings_hint_icon),
                contentDescription = null,
                tint = MaterialTheme.colors.onSurface,
            )

            Column {
                Text(
                    text = stringResource(StringResources.smart_data_warnings_setup_headline),
                    color = HighlightColor,
                    fontWeight = FontWeight.SemiBold,
                    style = AppTheme.typography.bodyMedium,
                )
                Text(
                    text = stringResource(StringResources.smart_data_warnings_setup_description),
                    color = AppTheme.colors.text.secondary,
                    style = AppTheme.typography.bodyMedium,
                )
            }
        }

        AppButton(
            text = stringResource(StringResources.smart_data_warnings_setup_button),
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            style = ButtonStyle.Filled,
            size = ButtonSize.Small,
        )
    }
}
