/*
 * Lists every input and button press on the data plan onboarding screen, and each one goes as a
 * single value to DataPlanOnboardingCoordinator.dispatch.
 */
package onboarding

import app.plan.BillingPeriod
import com.bravodor.feature.datausage.domain.model.DataUnit

sealed interface DataPlanAction {
    data class DataUnitChange(
        val dataUnit: DataUnit,
    ) : DataPlanAction

    data class BillingPeriodChange(
        val period: BillingPeriod,
    ) : DataPlanAction

    /**
     * The text stays a raw String here, and it is only checked on NextClick.
     */
    data class DataPlanValueChange(
        val value: String,
    ) : DataPlanAction

    data object NextClick : DataPlanAction

    data object SkipClick : DataPlanAction

    data object BackClick : DataPlanAction
}
