/*
 * Screen state for editing the daily quota alert, with dirty and save flags and an optional data
 * plan.
 */
package alerts2

import app.plan.DataPlanConfig

data class DailyQuotaConfigScreenState(
        val isDirty: Boolean,
        val alertConfig: AlertUIModel,
        val canSave: Boolean,
        val dataPlanConfig: DataPlanConfig? = null
) {
        companion object {
                fun getDefault(): DailyQuotaConfigScreenState {
                        return DEFAULT
                }

                /**
                 * Uses the blank, disabled default alert and no data plan.
                 */
                val DEFAULT = DailyQuotaConfigScreenState(
                        isDirty = false,
                        alertConfig = AlertUIModel.getDefault(),
                        canSave = true
                )
        }
}
