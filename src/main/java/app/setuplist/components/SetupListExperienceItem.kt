/*
 * Draws one setup-list row: an icon tile, a title with an optional info icon, and a trailing
 * action button. The completed flag drives the button's label, style, colours and enabled state,
 * and whether the info icon shows. Clicks leave through the onClick and onInfoClick callbacks; the
 * row holds no state of its own.
 */
package app.setuplist.components

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import app.button.AppButton
import app.button.ButtonSize
import app.button.ButtonStyle
import app.button.filledButtonColors
import app.button.textButtonColors
import app.theme.AppTheme
import com.dalvivik.android.datacounter.ResString

@Composable
internal fun SetupListExperienceItem(
    @StringRes titleRes: Int,
    icon: ImageVector,
    completed: Boolean,
    onClick: () -> Unit,
    onInfoClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // Full-width row with themed medium horizontal and small vertical padding; children are spaced
    // by small spacing and centred vertically.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.spacing.medium,
                vertical = AppTheme.spacing.small,
            ),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Rounded tile on the subtle brand background that frames the leading icon; the icon has
        // no content description.
        Surface(
            shape = RoundedCornerShape(AppTheme.spacing.small),
            color = AppTheme.colors.brand.background.subtle,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier
                    .padding(AppTheme.spacing.small)
                    .size(AppTheme.spacing.large),
                tint = AppTheme.colors.brand.icon.default,
            )
        }
        // weight(1f) gives this inner row all the width left over after the tile and button, which
        // keeps the button at the trailing edge.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(titleRes),
                style = AppTheme.typography.body,
            )
            // Info icon only while the item still needs to be set up
            if (!completed && onInfoClick != null) {
                // Only this icon responds to info taps, by calling onInfoClick; a null onInfoClick
                // hides it even when the item is incomplete.
                Icon(
                    imageVector = Icons.Outlined.Info,
                    contentDescription = null,
                    modifier = Modifier
                        .size(AppTheme.spacing.large)
                        .clickable(onClick = onInfoClick),
                    tint = AppTheme.colors.text.tertiary,
                )
            }
        }
        // When completed is true the button is disabled, text-styled and shows the completed
        // label, so onClick cannot fire; otherwise it is a filled button with the action label
        // that calls onClick.
        AppButton(
            text = stringResource(if (completed) ResString.setupListItemCompleted else ResString.setupListItemAction),
            onClick = onClick,
            enabled = !completed,
            style = if (completed) ButtonStyle.Text else ButtonStyle.Filled,
            size = ButtonSize.XSmall,
            colors = if (completed) {
                // Secondary text colour for the finished, disabled state.
                textButtonColors(AppTheme.colors.text.secondary)
            } else {
                // Primary colour for the filled call-to-action.
                filledButtonColors(AppTheme.colors.primary)
            },
        )
    }
}
