package ui.accessibilityguide

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.button.AppButton
import app.button.ButtonStyle
import app.permissions.guide.PermissionGuideScaffold
import app.theme.AppTheme
import com.dalvivik.android.datacounter.R

/**
 * Guide that asks the user to turn on the data-warnings accessibility service: what it is for, the
 * steps in Android's accessibility settings and what the service processes. Stateless: opening the
 * settings and leaving are the caller's.
 */
@Composable
fun AccessibilityGuideScreen(
    onOpenSettings: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    PermissionGuideScaffold(
        title = stringResource(R.string.accessibility_guide_title),
        description = stringResource(R.string.accessibility_guide_description),
        buttons = {
            AppButton(
                text = stringResource(R.string.accessibility_guide_allow_button),
                onClick = onOpenSettings,
                modifier = Modifier.fillMaxWidth(),
            )
            AppButton(
                text = stringResource(R.string.accessibility_guide_dismiss_button),
                onClick = onBack,
                modifier = Modifier.fillMaxWidth(),
                style = ButtonStyle.Soft,
            )
        },
        modifier = modifier,
        steps = {
            listOf(
                R.string.accessibility_guide_step_1,
                R.string.accessibility_guide_step_2,
                R.string.accessibility_guide_step_3,
            ).forEachIndexed { index, step ->
                Text(
                    text = "${index + 1}. ${stringResource(step)}",
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.text.primary,
                    style = AppTheme.typography.body,
                )
            }
            Text(
                text = stringResource(R.string.accessibility_guide_processing_note),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.text.secondary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.caption,
            )
        },
    )
}
