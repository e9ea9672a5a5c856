package app.setuplist.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import addwidget.DataPlanPreview
import app.plan.BillingPeriod
import app.plan.DataPlanConfig
import com.dalvivik.android.datacounter.legacy.model.BillingCycle

/**
 * The plan the user has just set, at the top of the setup list: its size per billing cycle, drawn
 * by the add-widget guide's DataPlanPreview.
 */
@Composable
fun DataPlanCard(
    dataPlan: DataPlanConfig,
    modifier: Modifier = Modifier,
) {
    DataPlanPreview(
        dataSize = dataPlan.limit,
        billingCycle = when (dataPlan.billingPeriod) {
            is BillingPeriod.Daily -> BillingCycle.Daily
            is BillingPeriod.Weekly -> BillingCycle.Weekly
            is BillingPeriod.Monthly -> BillingCycle.Monthly
            is BillingPeriod.Yearly -> BillingCycle.Yearly
        },
        modifier = modifier,
    )
}
