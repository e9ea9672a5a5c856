/*
 * Draws the title row above one widget's page: a numbered title at the start and a small Configure
 * button at the end. The row holds no state; the number comes in as a parameter and taps go out
 * through onConfigureClick.
 */
package widget.landing.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.button.AppButton
import app.button.ButtonSize
import app.button.ButtonStyle
import app.button.softColors
import designsystem.text.emphasized
import app.theme.AppTheme
import com.dalvivik.android.datacounter.StringResources

/**
 * onConfigureClick comes after the defaulted modifier, so callers can pass it as a trailing
 * lambda.
 */
@Composable
fun WidgetHeader(widgetNumber: Int,
                 modifier: Modifier = Modifier,
                 onConfigureClick: () -> Unit) {

    // SpaceBetween pushes the two children to opposite ends, and CenterVertically lines up the
    // title with the shorter button.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // widgetNumber is the format argument of the string resource.
        Text(
            text = stringResource(StringResources.widgetHeaderTitle, widgetNumber),
            style = AppTheme.typography.title.emphasized()
        )

        // Filled style with softColors, using the theme's primary colour as the background.
        AppButton(
            text = "Configure",
            style = ButtonStyle.Filled,
            size = ButtonSize.Small,
            colors = softColors(
                backgroundColor = AppTheme.colors.primary,
            ),
            icon = {
                Icon(imageVector = Icons.Filled.Settings, contentDescription = null)
            },
            onClick = onConfigureClick
        )
    }
}
