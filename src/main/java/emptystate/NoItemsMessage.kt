package emptystate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.button.AppButton
import app.button.ButtonSize
import app.button.ButtonStyle
import app.theme.AppTheme
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.StringResources

/**
 * Empty state of the custom alerts list: says there are no alerts yet and offers to add one.
 */
@Composable
fun NoItemsMessage(onAddAlertButtonClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(StringResources.noCustomAlerts),
            color = AppTheme.colors.text.secondary,
            style = AppTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
        AppButton(
            text = stringResource(R.string.add_alert),
            onClick = onAddAlertButtonClick,
            style = ButtonStyle.Soft,
            size = ButtonSize.Small,
            icon = { Icon(imageVector = Icons.Filled.Add, contentDescription = null) },
        )
    }
}
