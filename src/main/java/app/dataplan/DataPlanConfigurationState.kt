/*
 * Holds the data plan form values, keeping the amount as raw text.
 */
package app.dataplan

import app.plan.Billing
import app.plan.BillingPeriod
import com.bravodor.feature.datausage.domain.model.DataUnit
import datausage.plan.PlanSettingsMapper

data class DataPlanConfigurationState(
    val dataPlanValue: String = "",
    val billing: BillingPeriod = Billing.default.period,
    val dataUnit: DataUnit = DataUnit.Gigabytes,
    val isError: Boolean = false,
) {
    /**
     * False while isError is set, when parseAmount returns null, or when the parsed number is zero
     * or below.
     */
    fun hasPositiveValue(): Boolean {
        if (isError) return false
        val number = PlanSettingsMapper.parseAmount(dataPlanValue) ?: return false
        return number.toDouble() > 0
    }
}
