/*
 * Shows the usage-access permission prompt by filling PermissionGuideScaffold with a title, a
 * description, a settings header icon and three stacked full-width buttons. The screen keeps no
 * state of its own: each button hands its tap straight to the matching caller lambda, so granting
 * access, dismissing and showing help are all left to the caller.
 */
package onboarding.usageaccess

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.button.AppButton
import app.button.ButtonStyle
import app.permissions.guide.PermissionGuideScaffold
import com.dalvivik.android.datacounter.StringResources

/**
 * The caller's modifier goes only to the scaffold; each button builds its own fillMaxWidth
 * modifier so the three share one width.
 */
@Composable
fun UsageAccessScreen(
    onAllowClick: () -> Unit,
    onDismissClick: () -> Unit,
    onHelpClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The buttons go from most to least prominent: default style for allow, Soft for dismiss, Text
    // with an info icon for help. Both icons pass a null contentDescription, so they are treated
    // as decorative.
    PermissionGuideScaffold(
        title = stringResource(StringResources.usageAccessTitle),
        description = stringResource(StringResources.usageAccessDescription),
        buttons = {
            AppButton(
                text = stringResource(StringResources.usageAccessAllowButton),
                onClick = onAllowClick,
                modifier = Modifier.fillMaxWidth(),
            )

            AppButton(
                text = stringResource(StringResources.usageAccessDismissButton),
                onClick = onDismissClick,
                style = ButtonStyle.Soft,
                modifier = Modifier.fillMaxWidth(),
            )

            AppButton(
                text = stringResource(StringResources.usageAccessHelpButton),
                onClick = onHelpClick,
                style = ButtonStyle.Text,
                icon = {
                    Icon(imageVector = Icons.Filled.Info, contentDescription = null)
                },
                modifier = Modifier.fillMaxWidth(),
            )
        },
        modifier = modifier,
        headerIcon = {
            Icon(imageVector = Icons.Filled.Settings, contentDescription = null)
        },
    )
}
