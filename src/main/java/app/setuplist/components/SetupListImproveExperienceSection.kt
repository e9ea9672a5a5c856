/*
 * Builds the "improve experience" section of the setup list: a spaced, uppercased heading above a
 * card with two setup rows split by a divider. Both rows read their flags from SetupListState and
 * report through the same onAction callback. The title, card, rows and divider all apply
 * revealDefault with the same "secondary_features" key, so any change to that key should stay
 * consistent across every element.
 */
package app.setuplist.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import appcard.shadow.AppCard
import designsystem.animations.revealDefault
import app.theme.AppTheme
import com.dalvivik.android.datacounter.ResString
import app.onboarding.setuplist.OnboardingAction
import app.onboarding.setuplist.SetupListState

@Composable
internal fun SetupListImproveExperienceSection(
    state: SetupListState,
    onAction: (OnboardingAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Large spacer that separates this section from the content above it.
        Spacer(
            modifier = Modifier
                .size(AppTheme.spacing.large)
        )
        // The resource text is uppercased in code, so the string resource itself keeps its normal
        // casing.
        Text(
            text = stringResource(ResString.setupListImproveExperienceTitle).uppercase(),
            modifier = Modifier
                .revealDefault("secondary_features")
                .fillMaxWidth()
                .padding(start = AppTheme.spacing.small),
            color = AppTheme.colors.text.secondary,
            style = AppTheme.typography.title,
        )
        Spacer(
            modifier = Modifier
                .size(AppTheme.spacing.medium)
        )
        // The card wraps both rows; its inner spacers and padding set the gaps inside it.
        AppCard(
            modifier = Modifier.revealDefault("secondary_features"),
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(
                    modifier = Modifier
                        .size(AppTheme.spacing.mediumSmall)
                )
                // Shows as completed once state.homeScreenWidgetGranted is true; the row gets
                // medium-large horizontal padding and its own reveal modifier.
                ExperienceActionRow(
                    completed = state.homeScreenWidgetGranted,
                    onAction = onAction,
                    modifier = Modifier
                        .padding(horizontal = AppTheme.spacing.mediumLarge)
                        .revealDefault("secondary_features"),
                )
                // Outline-coloured divider between the two rows; it has no horizontal padding,
                // unlike the rows.
                Divider(
                    modifier = Modifier.revealDefault("secondary_features"),
                    color = AppTheme.colors.outline,
                )
                Spacer(
                    modifier = Modifier
                        .size(AppTheme.spacing.mediumSmall)
                )
                // enabled follows state.alwaysOnSupportGranted, and any action the item raises
                // goes out through the same onAction as the row above.
                AlwaysOnSupportItem(
                    enabled = state.alwaysOnSupportGranted,
                    onAction = onAction,
                    modifier = Modifier
                        .padding(horizontal = AppTheme.spacing.mediumLarge)
                        .revealDefault("secondary_features"),
                )
                // Trailing medium-small spacer that matches the top one, so the card's inner
                // padding is the same above and below.
                Spacer(
                    modifier = Modifier
                        .size(AppTheme.spacing.mediumSmall)
                )
            }
        }
    }
}
