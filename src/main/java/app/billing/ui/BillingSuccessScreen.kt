/*
 * Shows the billing success screen by handing BillingScreenTemplate a fixed button label, the
 * shared content lambda and no-op skip and back handlers. The overload that takes a view model
 * wraps the plain one with analytics. It gives ScreenViewAnalytics a lambda that logs the view
 * event, and it makes the button log a click before calling onFinishPressed.
 */
package app.billing.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.analytics3.AnalyticsEvent
import app.billing.subscription.SubscriptionViewModel
import app.components.ScreenViewAnalytics
import com.dalvivik.android.datacounter.StringResources

@Composable
fun BillingSuccessScreen(
    onFinishPressed: () -> Unit,
    viewModel: SubscriptionViewModel,
) {
    ScreenViewAnalytics { logSuccessScreenViewed(viewModel) }
    BillingSuccessScreen { logSuccessButtonClicked(viewModel, onFinishPressed) }
}

@Composable
fun BillingSuccessScreen(onFinishPressed: () -> Unit) {
    BillingScreenTemplate(
        buttonText = stringResource(StringResources.billingSuccessButton),
        onCtaPress = onFinishPressed,
        onSkipPressed = ::ignoreDismiss,
        onBackPressed = ::ignoreClick,
        ignoreNavigation = true,
        ignoreAction = true,
        content = BillingSuccessScreenSingletons.successScreenLambda,
    )
}

private fun logSuccessScreenViewed(viewModel: SubscriptionViewModel) {
    viewModel.logEvent(AnalyticsEvent.premium_success_screen_view)
}

private fun logSuccessButtonClicked(
    viewModel: SubscriptionViewModel,
    onFinishPressed: () -> Unit,
) {
    // The event is logged before the callback runs, so it is sent first whatever onFinishPressed
    // does next.
    viewModel.logEvent(AnalyticsEvent.premium_success_button_click)
    onFinishPressed()
}

private fun ignoreClick() = Unit

private fun ignoreDismiss() = Unit
