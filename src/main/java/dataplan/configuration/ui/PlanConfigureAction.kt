package dataplan.configuration.ui

import app.plan.BillingPeriod
import com.bravodor.feature.datausage.domain.model.DataUnit

/**
 * Every user event of the plan configuration screen, sent through PlanConfigureScreen's onAction.
 */
sealed interface PlanConfigureAction {
    /** The typed plan size, unparsed. */
    data class NameChanged(val value: String) : PlanConfigureAction

    data class UsageModelClicked(val dataUnit: DataUnit) : PlanConfigureAction

    data class BillingItemSelected(val period: BillingPeriod) : PlanConfigureAction

    data object SaveClicked : PlanConfigureAction

    data object BackClicked : PlanConfigureAction
}
