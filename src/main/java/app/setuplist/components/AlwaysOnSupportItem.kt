/*
 * Renders the always-on support entry of the setup list as a plain experience item whose completed
 * mark follows enabled, and reports a tap as an experience-item click for that feature kind.
 */
package app.setuplist.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.onboarding.setuplist.OnboardingAction
import app.setuplist.components.FeaturePermission.FeatureKind
import com.dalvivik.android.datacounter.ResString
import designsystem.icons.AlwaysOn
import designsystem.icons.AppIcons

@Composable
fun AlwaysOnSupportItem(enabled: Boolean, onAction: (OnboardingAction) -> Unit, modifier: Modifier = Modifier) {
    // No toggle or info callback is passed, so a click is the only action this row sends upward.
    SetupListExperienceItem(
        titleRes = ResString.always_on_support_title,
        icon = AppIcons.AlwaysOn,
        completed = enabled,
        onClick = {
            onAction(
                OnboardingAction.ExperienceItemClick(
                    id = FeatureKind.AlwaysOnSupport,
                ),
            )
        },
        modifier = modifier,
    )
}
