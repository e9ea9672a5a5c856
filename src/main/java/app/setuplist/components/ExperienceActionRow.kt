package app.setuplist.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.icons.IconPack
import app.icons.widgetsIcon
import app.onboarding.setuplist.OnboardingAction
import app.setuplist.components.FeaturePermission.FeatureKind
import com.dalvivik.android.datacounter.StringResources

/**
 * The home-screen widget row of the setup list: a tap emits ExperienceItemClick, which opens the
 * add-widget guide; once a widget is placed the row shows as completed.
 */
@Composable
fun ExperienceActionRow(completed: Boolean, onAction: (OnboardingAction) -> Unit, modifier: Modifier = Modifier) {
    SetupListExperienceItem(
        titleRes = StringResources.homeScreenWidgetTitle,
        icon = IconPack.widgetsIcon,
        completed = completed,
        onClick = { onAction(OnboardingAction.ExperienceItemClick(id = FeatureKind.HomeScreenWidget)) },
        modifier = modifier,
    )
}
