/*
 * Turns DataPlanAction values into view model updates or navigation, and sends a dialog's result
 * on to the setup list. Field changes go straight to DataPlanViewModel, and only NextClick reads
 * the current state first.
 */
package onboarding

import android.content.Context
import androidx.navigation.NavController
import app.dataplan.DataPlanViewModel
import app.onboarding.setuplist.SetupListDestination
import dialog.DialogButton
import dialog.DialogResult

class DataPlanOnboardingCoordinator(
    private val navController: NavController,
    private val viewModel: DataPlanViewModel,
    private val context: Context,
) {
    /**
     * The route collects this same view model state to draw the screen.
     */
    val state = viewModel.state

    fun dispatch(action: DataPlanAction) {
        when (action) {
            is DataPlanAction.DataPlanValueChange ->
                viewModel.setDataPlanValue(action.value)

            is DataPlanAction.DataUnitChange ->
                viewModel.setDataUnit(action.dataUnit)

            is DataPlanAction.BillingPeriodChange ->
                viewModel.setBillingPeriod(action.period)

            DataPlanAction.NextClick -> {
                // Only an acceptable plan is saved and moves on.
                val plan = viewModel.state.value
                // If hasPositiveValue is false, nothing is saved and there is no navigation, so
                // the user stays on this screen.
                if (plan.hasPositiveValue()) {
                    // save runs before navigate and uses the view model's current state.
                    viewModel.save()
                    navController.navigate(SetupListDestination)
                }
            }

            DataPlanAction.SkipClick ->
                navController.navigate(SkipDestination)

            DataPlanAction.BackClick ->
                navController.popBackStack()
        }
    }

    fun onDialogResult(result: DialogResult) {
        // Only the Negative button moves on to the setup list, and any other button leaves the
        // screen as it is.
        if (result.button == DialogButton.Negative) {
            navController.navigate(SetupListDestination)
        }
    }
}
