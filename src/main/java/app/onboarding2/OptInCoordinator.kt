/*
 * Sends opt-in screen actions and dialog results to analytics, the view model and navigation.
 * Accepting tracks an opt-in event, grants consent and moves on. A negative dialog answer tracks
 * an opt-out, denies consent and moves on. Skipping moves on without recording an answer. Moving
 * on always means navigating to the data plan onboarding destination, while privacy, terms and
 * help open other screens or a URL.
 */
package app.onboarding2

import android.content.Context
import androidx.navigation.NavController
import app.interception.Analytics
import app.launch.openUrl
import feature.terms.TermsAndConditionsDestination
import com.dalvivik.android.datacounter.StringResources
import consent.optin.OptInEvent
import consent.optin.OptOutEvent
import dialog.DialogButton
import dialog.DialogResult
import onboarding.DataPlanOnboardingDestination

class OptInCoordinator(
    private val navController: NavController,
    private val viewModel: OptInViewModel,
    private val context: Context,
    private val analytics: Analytics,
) {
    val uiState = viewModel.uiState

    fun handleAction(action: OptInAction) {
        when (action) {
            OptInAction.Accept -> {
                analytics.track(OptInEvent)
                viewModel.grantOptIn()
                navigateToNextScreen()
            }

            OptInAction.ViewPrivacy -> {
                navController.navigate(dataPolicyDestination())
            }

            OptInAction.Skip -> {
                navigateToNextScreen()
            }

            OptInAction.ViewTerms -> {
                navController.navigate(TermsAndConditionsDestination)
            }

            OptInAction.OpenHelp -> {
                context.openUrl(context.getString(StringResources.optInHelpUrl))
            }
        }
    }

    /**
     * Only the negative button counts as an answer. Any other button leaves consent untouched and
     * keeps the user on this screen.
     */
    fun handleDialogResult(result: DialogResult) {
        if (result.button == DialogButton.Negative) {
            analytics.track(OptOutEvent)
            viewModel.denyOptIn()
            navigateToNextScreen()
        }
    }

    private fun navigateToNextScreen() {
        navController.navigate(DataPlanOnboardingDestination)
    }
}
