package app.plansummary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.plan.BillingPeriod
import app.plan.DataPlanConfig
import app.theme.AppTheme
import com.dalvivik.android.datacounter.R

/**
 * One line that sums up the data plan a setting applies to: its limit and how often it renews.
 */
@Composable
fun DataPlanSummary(
    config: DataPlanConfig,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = stringResource(R.string.plan),
            style = AppTheme.typography.body,
        )
        Text(
            text = config.limit.format2() + " · " + stringResource(
                when (config.billingPeriod) {
                    is BillingPeriod.Daily -> R.string.daily
                    is BillingPeriod.Weekly -> R.string.weekly
                    is BillingPeriod.Monthly -> R.string.monthly
                    is BillingPeriod.Yearly -> R.string.yearly
                },
            ),
            style = AppTheme.typography.body,
            color = AppTheme.colors.text.secondary,
        )
    }
}
