package app.setuplist.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.home.components.AlertsCard
import app.onboarding.setuplist.OnboardingAction
import app.onboarding.setuplist.SetupListState
import app.setuplist.components.FeaturePermission.FeatureKind
import app.theme.AppTheme
import com.dalvivik.android.datacounter.ResString
import designsystem.animations.revealDefault
import designsystem.animations.shake

/**
 * Key-features block of the setup list: a title, then usage insights, data save mode and usage
 * alerts. Every user action leaves only through onAction.
 */
@Composable
fun SetupListKeyFeaturesSection(
    state: SetupListState,
    onAction: (OnboardingAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(AppTheme.spacing.large))

        // The string resource is uppercased at render time, so the resource itself can stay in
        // normal case.
        Text(
            text = stringResource(ResString.key_features_title).uppercase(),
            modifier = Modifier
                .revealDefault("key_features")
                .fillMaxWidth()
                .padding(start = AppTheme.spacing.medium),
            color = AppTheme.colors.text.secondary,
            style = AppTheme.typography.titleMedium,
        )

        Spacer(modifier = Modifier.height(AppTheme.spacing.small))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .revealDefault("key_features"),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        ) {
            // Only this item takes shakeFactors, so only usage insights can shake; the other items
            // never do.
            UsageInsightsItem(
                enabled = state.usageInsightsGranted,
                onAction = onAction,
                modifier = Modifier
                    .fillMaxWidth()
                    .revealDefault("key_features")
                    .shake(state.usageInsightsShakeNonce),
            )

            // Only the plan's limit is passed on; it is null when there is no data plan.
            DataSaveModeItem(
                enabled = state.dataSaveModeGranted,
                veltaRaInfo = state.veltaRaInfo,
                dataPlan = state.dataPlan?.limit,
                onAction = onAction,
                modifier = Modifier
                    .fillMaxWidth()
                    .revealDefault("key_features"),
            )

            // Alerts share the UsageAlerts kind for all three callbacks. A card click edits, the
            // switch grants or revokes, and the icon opens info.
            AlertsCard(
                onClick = {
                    onUsageAlertsClick(onAction)
                },
                alerts = state.alertUIModels,
                modifier = Modifier
                    .fillMaxWidth()
                    .revealDefault("key_features"),
                alertsConfig = state.alertsConfig,
                dataPlan = state.dataPlan?.limit,
                onAlertToggled = { enabled ->
                    onUsageAlertsToggled(onAction, enabled)
                },
                onInfoClick = {
                    onUsageAlertsInfoClick(onAction)
                },
                usageAlertsGranted = state.usageAlertsGranted,
            )
        }
    }
}

/**
 * Turns the alerts switch into a permission change, passing the new switch value through unchanged
 * as granted.
 */
private fun onUsageAlertsToggled(onAction: (OnboardingAction) -> Unit, newValue: Boolean) {
    onAction(
        OnboardingAction.FeaturePermissionChange(
            id = FeatureKind.UsageAlerts,
            enabled = newValue,
        ),
    )
}

private fun onUsageAlertsInfoClick(onAction: (OnboardingAction) -> Unit) {
    onAction(
        OnboardingAction.InfoIconClick(
            id = FeatureKind.UsageAlerts,
        ),
    )
}

/**
 * A tap on the card body asks to edit the alerts instead of toggling them.
 */
private fun onUsageAlertsClick(onAction: (OnboardingAction) -> Unit) {
    onAction(
        OnboardingAction.EditFeatureClick(
            id = FeatureKind.UsageAlerts,
        ),
    )
}
