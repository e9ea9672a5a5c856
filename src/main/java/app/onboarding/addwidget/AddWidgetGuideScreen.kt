/*
 * Lays out the add-widget guide inside the shared permission-guide scaffold, with a title and
 * subtitle, an image, three bulleted instruction strings and two full-width buttons. The screen
 * holds no state and passes both clicks straight to the caller's callbacks, so pinning and
 * navigation decisions stay with the route.
 */
package app.onboarding.addwidget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.button.AppButton
import app.button.ButtonStyle
import app.permissions.guide.BulletList
import app.permissions.guide.PermissionGuideScaffold
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.StringResources

/**
 * The caller's modifier goes only to the scaffold; each button builds its own fillMaxWidth
 * modifier instead.
 */
@Composable
fun AddWidgetGuideScreen(
    onAddClick: () -> Unit,
    onDismissClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each bullet is wrapped as a plain AnnotatedString with no styling added, since BulletList is
    // given annotated items. The dismiss button uses the Text style so it sits below the primary
    // add button with less emphasis.
    PermissionGuideScaffold(
        modifier = modifier,
        title = stringResource(id = StringResources.ADD_WIDGET_GUIDE_TITLE),
        description = stringResource(id = StringResources.ADD_WIDGET_GUIDE_SUBTITLE),
        steps = {
            Image(
                painter = painterResource(DrawableIds.widgets),
                contentDescription = null,
            )
            BulletList(
                items = listOf(
                    AnnotatedString(stringResource(StringResources.ADD_WIDGET_GUIDE_BULLET_1)),
                    AnnotatedString(stringResource(StringResources.ADD_WIDGET_GUIDE_BULLET_2)),
                    AnnotatedString(stringResource(StringResources.ADD_WIDGET_GUIDE_BULLET_3)),
                ),
            )
        },
        buttons = {
            AppButton(
                text = stringResource(StringResources.ADD_WIDGET_BUTTON_ADD_WIDGET),
                onClick = onAddClick,
                modifier = Modifier.Companion.fillMaxWidth(),
            )
            AppButton(
                text = stringResource(StringResources.ADD_WIDGET_BUTTON_DISMISS),
                onClick = onDismissClick,
                modifier = Modifier.Companion.fillMaxWidth(),
                style = ButtonStyle.Text,
            )
        },
    )
}
