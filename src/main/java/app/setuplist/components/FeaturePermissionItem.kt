/*
 * Draws one row of the setup list for a FeaturePermission, plus a compact banner for a feature
 * that is already granted. FeaturePermissionItem wraps a card whose colour scheme follows the
 * granted flag. It lays out the header, the subtitle and an optional action, and passes every
 * callback down to the private header. The header chooses the trailing controls: an info icon and
 * a not-granted badge while the permission is missing, a settings icon once it is granted and a
 * click handler exists, and a switch unless that is turned off. The granted flag is the only
 * state, and every change goes back to the caller through callbacks.
 */
package app.setuplist.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import appcard.shadow.AppCard
import appcard.shadow.toAppCardColors
import appcard.shadow.toAppCardColorsAlternate
import app.theme.AppTheme
import com.dalvivik.android.datacounter.StringResources

/**
 * Takes an already resolved String, unlike FeaturePermissionItem, which resolves the model's
 * resource ids itself.
 */
@Composable
internal fun FeaturePermissionGrantedContent(
    icon: ImageVector,
    text: String,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(AppTheme.spacing.small),
        backgroundColor = AppTheme.colors.positive.background.subtle,
        border = BorderStroke(1.dp, AppTheme.colors.outline),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = AppTheme.spacing.medium, vertical = AppTheme.spacing.small),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null description keeps the icon out of accessibility announcements, so only the
            // text is read.
            Icon(imageVector = icon, contentDescription = null, tint = AppTheme.colors.text.icon)
            Text(text = text, style = AppTheme.typography.bodyMedium)
        }
    }
}

/**
 * Leaving onClick or onInfoClick null hides the matching icon. The default onCheckedChange does
 * nothing, so the switch still takes taps but never moves, because its checked state is always
 * granted.
 */
@Composable
internal fun FeaturePermissionItem(
    model: FeaturePermission,
    granted: Boolean,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    onInfoClick: (() -> Unit)? = null,
    action: (@Composable () -> Unit)? = null,
    onCheckedChange: (Boolean) -> Unit = {},
    showSwitch: Boolean = true,
) {
    AppCard(
        modifier = modifier,
        colors = if (granted) {
            AppTheme.colors.brand.toAppCardColors()
        } else {
            AppTheme.colors.brand.toAppCardColorsAlternate()
        },
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
            horizontalAlignment = Alignment.Start,
        ) {
            FeaturePermissionItemHeader(
                model = model,
                granted = granted,
                onClick = onClick,
                onInfoClick = onInfoClick,
                onCheckedChange = onCheckedChange,
                showSwitch = showSwitch,
            )
            // Subtitles longer than three lines are cut off.
            Text(
                text = stringResource(model.subtitle),
                color = AppTheme.colors.text.secondary,
                maxLines = 3,
                style = AppTheme.typography.bodySmall,
            )
            // The action block animates in only once granted is true. If action is null, nothing
            // is drawn inside it.
            AnimatedVisibility(visible = granted) {
                action?.invoke()
            }
        }
    }
}

@Composable
private fun FeaturePermissionItemHeader(
    model: FeaturePermission,
    granted: Boolean,
    onClick: (() -> Unit)?,
    onInfoClick: (() -> Unit)?,
    onCheckedChange: (Boolean) -> Unit,
    showSwitch: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = model.icon,
            contentDescription = null,
            modifier = Modifier.size(AppTheme.spacing.extraLarge),
        )

        Spacer(modifier = Modifier.size(AppTheme.spacing.large))

        Text(
            text = stringResource(model.title),
            style = AppTheme.typography.titleMedium,
        )

        Spacer(modifier = Modifier.size(AppTheme.spacing.extraSmall))

        // The info icon needs both conditions: it disappears once granted, even if a handler is
        // still passed.
        if (!granted && onInfoClick != null) {
            Icon(
                imageVector = Icons.Outlined.Info,
                contentDescription = null,
                modifier = Modifier
                    .size(AppTheme.spacing.large)
                    .clickable(onClick = onInfoClick),
                tint = AppTheme.colors.text.iconSecondary,
            )
        }

        // Pushes the trailing status and switch to the end of the row
        Spacer(modifier = Modifier.weight(1f))

        // There are three outcomes. Not granted shows the badge. Granted with onClick shows a
        // settings icon. Granted without onClick shows neither. In the badge, the first padding
        // sits outside the coloured pill and the second sits inside it.
        if (!granted) {
            Text(
                text = stringResource(StringResources.notGrantedLabel),
                modifier = Modifier
                    .padding(horizontal = AppTheme.spacing.small)
                    .background(
                        color = AppTheme.colors.brand.background.background,
                        shape = RoundedCornerShape(4.dp),
                    )
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                color = AppTheme.colors.brand.content.inverse,
                style = AppTheme.typography.labelSmall,
            )
        } else onClick?.let { onToggleClick ->
            Icon(
                imageVector = Icons.Default.Settings,
                contentDescription = null,
                modifier = Modifier
                    .clickable(onClick = onToggleClick)
                    .padding(horizontal = AppTheme.spacing.small),
                tint = AppTheme.colors.brand.icon.default,
            )
        }

        // The switch mirrors granted and only reports the requested value. The caller must update
        // granted for the switch to change position.
        if (showSwitch) {
            Switch(
                checked = granted,
                onCheckedChange = onCheckedChange,
                colors = SwitchDefaults.colors(checkedThumbColor = AppTheme.colors.brand.background.background),
            )
        }
    }
}
