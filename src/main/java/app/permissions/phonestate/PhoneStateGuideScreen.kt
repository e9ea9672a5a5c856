/*
 * Builds a stateless layout for the phone-state guide by filling the shared permission guide
 * scaffold. It adds an illustration header, a centered preview paragraph and three full-width
 * buttons whose clicks go straight to the caller's callbacks. All text comes from string
 * resources, and the modifier parameter is applied only to the scaffold.
 */
package app.permissions.phonestate

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.button.AppButton
import app.button.ButtonStyle
import app.icons.Help
import app.icons.IconPack
import app.permissions.guide.PermissionGuideScaffold
import app.theme.AppTheme
import com.dalvivik.android.datacounter.R

/**
 * The function holds no state and only forwards clicks, so the route decides what each button
 * does. Allow keeps the default style, dismiss uses Soft, and help uses Text with a leading icon.
 */
@Composable
fun PhoneStateGuideScreen(
    onAllowClick: () -> Unit,
    onDismissClick: () -> Unit,
    onHelpClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The illustration and the help icon pass null content descriptions, so accessibility services
    // skip them and rely on the title and button labels.
    PermissionGuideScaffold(
        title = stringResource(R.string.title),
        description = stringResource(R.string.subtitle),
        buttons = {
            AppButton(
                stringResource(R.string.allow_button),
                onAllowClick,
                Modifier.fillMaxWidth(),
            )
            AppButton(
                stringResource(R.string.dismiss_button),
                onDismissClick,
                Modifier.fillMaxWidth(),
                style = ButtonStyle.Soft,
            )
            AppButton(
                stringResource(R.string.help_button),
                onHelpClick,
                Modifier.fillMaxWidth(),
                style = ButtonStyle.Text,
                icon = {
                    Icon(IconPack.Help, contentDescription = null)
                },
            )
        },
        modifier = modifier,
        headerIcon = {
            Image(
                painter = painterResource(R.drawable.phone_state_guide_illustration),
                contentDescription = null,
            )
        },
        steps = {
            Text(
                text = stringResource(R.string.preview_text),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.text.secondary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
            )
        },
    )
}
