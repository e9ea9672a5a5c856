/*
 * Shows a centered empty-state column for the widget, made of an illustration, a title, an
 * explanatory message and a full-width action button, each separated by the theme's contentGap.
 */
package widget.landing.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.button.appButton
import app.theme.AppTheme
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.StringResources

@Composable
fun WidgetEmptyContent(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.contentGap),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Color.Unspecified turns off Icon tinting so the illustration keeps its own colors, and
        // the null contentDescription marks it as decorative for accessibility services.
        Icon(
            painter = painterResource(id = DrawableIds.emptyWidgetIllustration),
            contentDescription = null,
            modifier = Modifier.size(144.dp),
            tint = Color.Unspecified,
        )

        Text(
            text = stringResource(StringResources.emptyWidgetTitle),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title,
        )

        Text(
            text = stringResource(StringResources.emptyWidgetMessage),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
            color = AppTheme.colors.secondaryText,
        )

        // The caller's onClick goes straight to the button; its default is a no-op, so a caller
        // that omits it gets a button that does nothing when pressed.
        appButton(
            text = stringResource(StringResources.emptyWidgetAction),
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
