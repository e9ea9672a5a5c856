package app.setuplist.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.onboarding.setuplist.OnboardingAction
import app.setuplist.components.FeaturePermission.FeatureKind

@Composable
fun UsageInsightsItem(enabled: Boolean, onAction: (OnboardingAction) -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier goes to the inner item, not the Box, so the Box always fills the
    // width. No onClick is given, so only the switch and info icon emit actions.
    Box(modifier = Modifier.fillMaxWidth()) {
        FeaturePermissionItem(
            kind = FeaturePermission.usageInsights(),
            enabled = enabled,
            modifier = modifier,
            onInfoClick = {
                onAction(
                    OnboardingAction.InfoIconClick(
                        feature = FeatureKind.UsageInsights,
                    ),
                )
            },
            onToggled = { newValue ->
                onAction(
                    OnboardingAction.FeaturePermissionChange(
                        feature = FeatureKind.UsageInsights,
                        granted = newValue,
                    ),
                )
            },
        )
    }
}
