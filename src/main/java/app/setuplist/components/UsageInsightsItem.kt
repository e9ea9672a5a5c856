/*
 * Shows the usage insights permission row, mapping its info icon and switch to OnboardingAction
 * values tagged with FeatureKind.UsageInsights.
 */
package app.setuplist.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.onboarding.setuplist.OnboardingAction
import app.setuplist.components.FeaturePermission.FeatureKind

@Composable
fun UsageInsightsItem(enabled: Boolean, onAction: (OnboardingAction) -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier goes to the inner item rather than to this Box, which always fills the
    // width, so shake and reveal modifiers from the section act on the item itself.
    Box(modifier = Modifier.fillMaxWidth()) {
        // No onClick or action content is passed here, unlike the data save row, so this call
        // wires only the switch and the info icon.
        FeaturePermissionItem(
            model = FeaturePermission.usageInsights,
            granted = enabled,
            modifier = modifier,
            onInfoClick = {
                onAction(
                    OnboardingAction.InfoIconClick(
                        id = FeatureKind.UsageInsights,
                    ),
                )
            },
            onCheckedChange = { newValue ->
                onAction(
                    OnboardingAction.FeaturePermissionChange(
                        id = FeatureKind.UsageInsights,
                        enabled = newValue,
                    ),
                )
            },
        )
    }
}
