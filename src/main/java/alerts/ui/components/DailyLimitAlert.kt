/*
 * Renders a card for a single daily-limit alert whose shown state depends only on whether its
 * quota string is blank. DailyLimitAlert wraps dailyLimitAlertContent in an AppCard and passes the
 * card's padding through. A blank quota shows an Add button and a fixed prompt sentence. A
 * non-blank quota shows a Manage text button and a description built from the alert's display
 * string. Both buttons invoke the same onEditClick callback.
 */
package alerts.ui.components

import alerts2.AlertUIModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.button.ButtonSize
import app.button.ButtonStyle
import app.button.appButton
import app.theme.AppTheme
import appcard.shadow.AppCard
import com.dalvivik.android.datacounter.StringResources
import designsystem.components.annotatedStringResource

@Composable
fun DailyLimitAlert(
    onEditClick: () -> Unit,
    alert: AlertUIModel,
    modifier: Modifier = Modifier
) {
    AppCard(modifier = modifier) {
        // The lambda parameter is the card's content padding, applied by the inner column so
        // content stays inside the card's insets.
        dailyLimitAlertContent(contentPadding = it, alert = alert, onEditClick = onEditClick)
    }
}

@Composable
private fun dailyLimitAlertContent(
    contentPadding: PaddingValues,
    alert: AlertUIModel,
    onEditClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = stringResource(StringResources.dailyLimitTitle), style = AppTheme.typography.titleMedium)
            // The weighted Spacer absorbs the remaining row width, pushing the button to the end
            // while the title stays at the start.
            Spacer(Modifier.weight(1f))
            // isBlank treats a whitespace-only quota as unset, so such an alert still gets the Add
            // button.
            if (alert.quota.isBlank()) {
                appButton(
                    text = stringResource(StringResources.add),
                    size = ButtonSize.Small,
                    icon = { Icon(Icons.Default.Add, contentDescription = null) },
                    onClick = onEditClick
                )
            } else {
                appButton(
                    text = stringResource(StringResources.manage),
                    style = ButtonStyle.Text,
                    size = ButtonSize.Small,
                    onClick = onEditClick
                )
            }
        }
        // This condition is the inverse of the header check, so the button and the body text
        // always agree on whether a limit is set.
        if (alert.quota.isNotBlank()) {
            Text(
                text = annotatedStringResource(StringResources.dailyLimitDescription, alert.toDisplayString()),
                color = AppTheme.colors.text.secondary,
                style = AppTheme.typography.bodyMedium
            )
        } else {
            Text(
                text = "Alert me if I go over my daily set limit. ",
                color = AppTheme.colors.text.secondary,
                style = AppTheme.typography.bodyMedium
            )
        }
    }
}
