/*
 * Shows an info card that offers to add a widget. WidgetInfoCard fills InfoCard's title, message,
 * icon and note from string and drawable resources, and puts two small buttons in its content
 * slot. The add and dismiss callbacks are invoked only from those buttons, and the buttons are
 * placed by whatever layout InfoCard gives its content lambda.
 */
package app.home.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.button.AppButton
import app.button.ButtonSize
import app.button.ButtonStyle
import designsystem.components.InfoCard
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.StringResources
import kotlin.Unit

@Composable
fun WidgetInfoCard(
    onAddClick: () -> Unit,
    onDismissClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    InfoCard(
        title = stringResource(StringResources.widget_info_title),
        message = stringResource(StringResources.widget_info_body),
        modifier = modifier,
        icon = { Icon(painter = painterResource(DrawableIds.widget_icon), contentDescription = null) },
        note = stringResource(StringResources.widget_info_label),
    ) {
        WidgetInfoCardContent(onAddClick, onDismissClick)
    }
}

@Composable
private fun WidgetInfoCardContent(onAddClick: () -> Unit, onDismissClick: () -> Unit) {
    // The add button uses the default style, while the dismiss button is outlined.
    AppButton(text = stringResource(StringResources.widget_info_add_button), onClick = onAddClick, size = ButtonSize.Small)
    AppButton(
        text = stringResource(StringResources.widget_info_dismiss_button),
        onClick = onDismissClick,
        style = ButtonStyle.Outlined,
        size = ButtonSize.Small,
    )
}
