/*
 * Builds the smart data warnings card: a header row with an icon, a title and an edit button, then
 * a description and a selectable toggle label, both formatted with the current warning value.
 * SmartVeltaRaCard only wraps the content in AppCard and forwards its arguments. The private
 * content composable reads dataWarningState's value and isEnabled, and it routes edit taps to
 * onEditClick. The card holds no state of its own, so it changes only when the caller passes a new
 * DataWarningState.
 */
package app.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.button.AppImageIconButton
import app.datausage.DataWarningState
import designsystem.components.SelectableText
import app.theme.AppTheme
import appcard.shadow.AppCard
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.StringResources

@Composable
fun SmartVeltaRaCard(
    onEditClick: () -> Unit,
    dataWarningState: DataWarningState,
    modifier: Modifier = Modifier,
) {
    AppCard(modifier = modifier) {
        SmartVeltaRaCardContent(dataWarningState, onEditClick)
    }
}

@Composable
private fun SmartVeltaRaCardContent(
    dataWarningState: DataWarningState,
    onEditClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(AppTheme.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        horizontalAlignment = Alignment.Start
    ) {
        // The title takes weight 1f so it absorbs the free width. This pushes the edit button to
        // the row's end and makes a long title wrap instead of squeezing the button.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(painter = painterResource(DrawableIds.ic_smart_data_warnings), contentDescription = null)
            Text(
                text = stringResource(StringResources.smart_data_warnings),
                modifier = Modifier.weight(1f),
                style = AppTheme.typography.title,
            )
            // The transparent background means only the accent-tinted edit glyph is drawn.
            AppImageIconButton(
                icon = Icons.Default.Edit,
                onClick = onEditClick,
                contentDescription = null,
                backgroundColor = Color.Transparent,
                tint = AppTheme.colors.accent.content.default,
            )
        }
        Text(
            text = stringResource(StringResources.smart_data_warnings_description, dataWarningState.value),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.bodySmall,
        )
        // The selected state mirrors dataWarningState.isEnabled, and the label is formatted with
        // the same value as the description above.
        SelectableText(
            stringResource(StringResources.smart_data_warnings_toggle, dataWarningState.value),
            onClick = {},
            selected = dataWarningState.isEnabled,
        )
    }
}
