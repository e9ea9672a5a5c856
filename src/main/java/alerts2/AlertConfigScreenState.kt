/*
 * Screen state for configuring alerts: pro and plan flags, the plan alert toggle, daily and custom
 * alerts as UI models, and an optional data plan.
 */
package alerts2

import app.plan.BillingPeriod
import app.plan.DataPlanConfig
import com.bravodor.feature.datausage.domain.model.gigabytes
import java.time.MonthDay

data class AlertConfigScreenState(
        val isPro: Boolean,
        val hasDataPlan: Boolean,
        val planAlertEnabled: Boolean,
        val customAlerts: List<AlertUIModel>,
        val dailyAlert: AlertUIModel,
        val dataPlanConfig: DataPlanConfig?
) {
        companion object {
                /**
                 * MonthDay.now() is read once, when the companion first loads; DEFAULT keeps that
                 * day as the yearly start afterwards.
                 */
                val DEFAULT = AlertConfigScreenState(
                        isPro = false,
                        hasDataPlan = true,
                        planAlertEnabled = true,
                        customAlerts = emptyList(),
                        dailyAlert = AlertUIModel.getDefault(),
                        dataPlanConfig = DataPlanConfig(
                                limit = gigabytes(1),
                                billingPeriod = BillingPeriod.Yearly(start = MonthDay.now())
                        )
                )
        }
}
