package app.home.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.setuplist.components.FeaturePermission
import app.setuplist.components.FeaturePermissionItem
import alerts.ui.components.AlertItem
import alerts.ui.components.rememberDisplayText
import alerts2.AlertUIModel
import com.bravodor.feature.datausage.domain.model.ByteSize

@Composable
fun AlertsCard(
    onEditAlertsClick: () -> Unit,
    alerts: List<AlertUIModel>,
    modifier: Modifier = Modifier,
    alertsEnabled: Boolean = true,
    usage: ByteSize? = null,
    onToggle: (Boolean) -> Unit = { },
    onDismiss: () -> Unit = { },
    isLocked: Boolean = false,
    isVisible: Boolean = true,
) {
    FeaturePermissionItem(
        model = FeaturePermission.usageAlerts,
        modifier = modifier,
        granted = alertsEnabled,
        onCheckedChange = onToggle,
        onClick = onEditAlertsClick,
        onInfoClick = onDismiss,
        showSwitch = isVisible && !isLocked,
        action = {
            AlertsCardContent(
                alerts = alerts,
                usage = usage,
                isEnabled = alertsEnabled,
            )
        },
    )
}

@Composable
private fun AlertsCardContent(
    alerts: List<AlertUIModel>,
    usage: ByteSize?,
    isEnabled: Boolean,
) {
    Surface(
        shape = AppTheme.shapes.medium,
        color = AppTheme.colors.surface,
        border = BorderStroke(1.dp, AppTheme.colors.outline),
    ) {
        AlertsCardList(
            alerts = alerts,
            usage = usage,
            isEnabled = isEnabled,
        )
    }
}

@Composable
private fun AlertsCardList(
    alerts: List<AlertUIModel>,
    usage: ByteSize?,
    isEnabled: Boolean,
) {
    // Read once outside the loop so every item uses the same spacing.
    val spacing = AppTheme.spacing
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        // A divider follows every alert, including the last. An empty list still draws the
        // bordered surface with no rows.
        alerts.forEach { alert ->
            val text = rememberDisplayText(alert = alert, usage = usage)
            // Whether an alert counts as reached comes from the model, not from usage, which only
            // feeds the display text and may be null.
            val reached = alert.isReached

            AlertItem(
                text = text,
                isEnabled = isEnabled,
                isChecked = reached,
                modifier = Modifier.padding(spacing.small),
            )

            HorizontalDivider(
                color = AppTheme.colors.outline,
            )
        }
    }
}
