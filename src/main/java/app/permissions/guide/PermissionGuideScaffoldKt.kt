/*
 * Lays out a centered permission-guide dialog card. DialogScaffold supplies the surface and
 * colors, its bottom bar holds the caller's buttons, and its body stacks an optional header icon,
 * a title, a description and the caller's steps. Both caller slots run inside Columns, so those
 * Columns, not the caller, space and center buttons and steps.
 */
package app.permissions.guide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import designsystem.components.dialog.DialogScaffold
import app.theme.AppTheme

@Composable
fun PermissionGuideScaffold(
    title: String,
    description: String,
    buttons: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    headerIcon: (@Composable () -> Unit)? = null,
    steps: @Composable ColumnScope.() -> Unit = {},
) {
    // Captured once for the outer modifier; the inner blocks read AppTheme.spacing directly.
    val spacing = AppTheme.spacing

    // Padding comes before clip, so the 16dp rounded corners cut the card inside its outer margin;
    // clipping first would round the padded outer box instead.
    DialogScaffold(
        modifier = modifier
            .padding(horizontal = spacing.medium, vertical = spacing.extraSmall)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp)),
        bottomBar = {
            Column(
                modifier = Modifier
                    .padding(horizontal = AppTheme.spacing.medium)
                    .padding(bottom = AppTheme.spacing.small)
                    .navigationBarsPadding()
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.large),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Buttons stack with large gaps, and navigationBarsPadding lifts the last one
                // above the navigation bar insets.
                buttons()
            }
        },
        containerColor = AppTheme.colors.surface,
        contentColor = AppTheme.colors.onSurface,
    ) {
        Column(modifier = Modifier.padding(0.dp)) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.spacing.extraSmall)
                    .padding(top = AppTheme.spacing.extraSmall, bottom = AppTheme.spacing.medium),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null icon emits nothing, so no spacedBy gap is reserved and the title becomes
                // the first child.
                if (headerIcon != null) {
                    headerIcon()
                }

                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = title,
                    color = AppTheme.colors.onSurface,
                    style = AppTheme.typography.titleLarge,
                    textAlign = TextAlign.Center,
                )

                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = description,
                    textAlign = TextAlign.Center,
                    color = AppTheme.colors.onSurfaceVariant,
                    style = AppTheme.typography.bodyMedium
                )

                // With the default empty steps, this Column is still a child of the parent, so a
                // medium gap still follows the description.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    steps()
                }
            }
        }
    }
}
