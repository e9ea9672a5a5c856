/*
 * Renders a card that lists custom data-usage alerts, with a header button that opens alert
 * management. CustomAlerts drops alerts whose quota string is empty. customAlertsContent then lays
 * out the title row and either an empty-state message or one line per alert built by description.
 * When a positive total is supplied, description relates each quota to it: percent quotas become a
 * byte amount and GB/MB quotas become a percentage, with help from dataSizeForUnit and unitLabel.
 * Unparseable quotas and other unit types fall back to the alert's display string after a bullet.
 */
package alerts.ui.components

import alerts2.AlertConfig
import alerts2.AlertUIModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.button.ButtonSize
import app.button.ButtonStyle
import app.button.appButton
import app.theme.AppTheme
import appcard.shadow.AppCard
import com.bravodor.feature.datausage.domain.model.ByteSize
import com.bravodor.feature.datausage.domain.model.gigabytes
import com.bravodor.feature.datausage.domain.model.megabytes
import com.bravodor.feature.datausage.domain.model.isPositive
import com.dalvivik.android.datacounter.StringResources
import designsystem.components.annotatedStringResource
import formatting.ByteSizeFormatter

@Composable
fun CustomAlerts(
    onAddClick: () -> Unit,
    modifier: Modifier = Modifier,
    alerts: List<AlertUIModel> = emptyList(),
    totalData: ByteSize? = null
) {
    // Filter out empty alerts for display
    val validAlerts = alerts.filter { it.quota.isNotEmpty() }

    // AppCard hands its content padding to the lambda, and it is forwarded as contentPadding so
    // the column respects the card's insets.
    AppCard(modifier = modifier) {
        customAlertsContent(
            contentPadding = it,
            alerts = validAlerts,
            onAddClick = onAddClick,
            totalData = totalData
        )
    }
}

@Composable
private fun customAlertsContent(
    contentPadding: PaddingValues,
    alerts: List<AlertUIModel>,
    onAddClick: () -> Unit,
    totalData: ByteSize?
) {
    Column(
        modifier = Modifier.padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(StringResources.customAlertsTitle),
                style = AppTheme.typography.titleMedium
            )
            // The label and style depend on whether any valid alert remains, but both variants
            // invoke the same onAddClick callback.
            if (alerts.isEmpty()) {
                appButton(
                    text = stringResource(StringResources.add),
                    size = ButtonSize.Small,
                    icon = { Icon(Icons.Default.Add, contentDescription = null) },
                    onClick = onAddClick
                )
            } else {
                appButton(
                    text = stringResource(StringResources.manage),
                    style = ButtonStyle.Text,
                    size = ButtonSize.Small,
                    onClick = onAddClick
                )
            }
        }

        if (alerts.isEmpty()) {
            Text(
                text = annotatedStringResource(StringResources.noCustomAlerts),
                color = AppTheme.colors.onSurfaceVariant,
                style = AppTheme.typography.bodyMedium
            )
        } else {
            Column(
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
                horizontalAlignment = Alignment.Start
            ) {
                // totalData is shared by every line, so all alerts are measured against the same
                // total.
                alerts.forEach { alert ->
                    Text(
                        description(alert, totalData),
                        color = AppTheme.colors.text.secondary,
                        style = AppTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}

@Composable
private fun description(alert: AlertUIModel, totalData: ByteSize?): AnnotatedString {

    // A non-numeric quota yields null and returns the bullet fallback before any unit handling.
    val amount = alert.quota.toDoubleOrNull()
    // A zero or negative total is treated as absent, so the relative wording below is used only
    // against a positive total.
    val total = totalData?.takeIf { it.isPositive }
    if (amount == null) {
        return AnnotatedString("• ${alert.toDisplayString()}")
    }

    // Percent alerts are handled before the when. Amount 25 scales the total by 0.25f, and without
    // a total only the percentage itself is shown.
    if (alert.quotaUnits == AlertConfig.AlertValueType.PERCENT) {
        return if (total != null) {
            val percentOfTotal = total * (amount.toFloat() / 100f)
            annotatedStringResource(
                StringResources.alertPercentOfQuota,
                ByteSizeFormatter.format(amount),
                percentOfTotal.format2()
            )
        } else {
            annotatedStringResource(StringResources.alertPercent, ByteSizeFormatter.format(amount))
        }
    }

    // GB and MB keep the user's original quota text plus a unit suffix, such as "2 GB". With a
    // total, the quota is converted to a ByteSize and shown as 100 times its fraction of that
    // total.
    return when (alert.quotaUnits) {
        AlertConfig.AlertValueType.GB,
        AlertConfig.AlertValueType.MB -> {
            val unit = unitLabel(alert.quotaUnits)
            val valueText = "${alert.quota} $unit"
            if (total != null) {
                val quota = dataSizeForUnit(amount, alert.quotaUnits)
                val percent = 100.0 * quota.fractionOf(total)
                annotatedStringResource(
                    StringResources.alertQuotaOfTotal, valueText,
                    ByteSizeFormatter.format(
                        percent
                    )
                )
            } else {
                annotatedStringResource(StringResources.alertQuota, valueText)
            }
        }
        else -> AnnotatedString("• ${alert.toDisplayString()}")
    }
}

/**
 * Scales a one-unit ByteSize by the quota as a Float, so precision follows Float rather than
 * Double. Other units give ByteSize.ZERO, but description calls this only for GB and MB.
 */
private fun dataSizeForUnit(quota: Double, unit: AlertConfig.AlertValueType): ByteSize =
    when (unit) {
        AlertConfig.AlertValueType.GB -> gigabytes(1) * quota.toFloat()
        AlertConfig.AlertValueType.MB -> megabytes(1) * quota.toFloat()
        else -> ByteSize.ZERO
    }

/**
 * Supplies the suffix appended to the raw quota text; any unit other than GB or MB yields an empty
 * label.
 */
private fun unitLabel(unit: AlertConfig.AlertValueType): String = when (unit) {
    AlertConfig.AlertValueType.GB -> "GB"
    AlertConfig.AlertValueType.MB -> "MB"
    else -> ""
}
