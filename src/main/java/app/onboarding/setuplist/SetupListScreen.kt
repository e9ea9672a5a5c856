/*
 * Draws the setup list page from the SetupListState it is given. The page is a scaffold with a top
 * bar and a full-width next button at the bottom. Its body is a scrolling, staggered-reveal column
 * holding a title, a subtitle, an optional data plan card and two feature sections. Every user
 * input leaves as an OnboardingAction through onAction, so the caller decides what each tap does.
 */
package app.onboarding.setuplist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.dalvivik.android.datacounter.StringResources
import designsystem.animations.RevealAnimation
import designsystem.animations.revealItem
import designsystem.components.annotatedStringResource
import app.onboarding.ui.OnboardingTopBar
import app.setuplist.components.DataPlanCard
import app.setuplist.components.SetupListImproveExperienceSection
import app.setuplist.components.SetupListKeyFeaturesSection
import app.theme.AppTheme
import app.button.AppButton
import app.button.BackButton
import app.button.ButtonSize
import app.button.ButtonStyle
import kotlin.time.Duration.Companion.milliseconds

@Composable
fun SetupListScreen(
	state: SetupListState,
	onAction: (OnboardingAction) -> Unit,
) {
	// Top bar progress is fixed at 0.8, the back button sends BackClick and the small text button
	// sends SkipClick. The big bottom button is labelled next but sends StartTrackingClick.
	Scaffold(
		topBar = {
			OnboardingTopBar(
				progress = 0.8f,
				leading = {
					BackButton(
						onClick = { onAction(OnboardingAction.BackClick) },
						color = AppTheme.colors.primary,
					)
				},
				trailing = {
					AppButton(
						text = stringResource(StringResources.skip),
						onClick = { onAction(OnboardingAction.SkipClick) },
						size = ButtonSize.Small,
						style = ButtonStyle.Text,
					)
				},
			)
		},
		bottomBar = {
			AppButton(
				text = stringResource(StringResources.next),
				onClick = { onAction(OnboardingAction.StartTrackingClick) },
				size = ButtonSize.Big,
				modifier = Modifier
					.fillMaxWidth()
					.navigationBarsPadding()
					.padding(AppTheme.spacing.large),
			)
		},
		containerColor = AppTheme.colors.background.background,
	) { padding ->
		RevealAnimation(staggerMillis = 10.milliseconds.inWholeMilliseconds) {
			// RevealAnimation staggers revealed items by 10 ms. The scaffold padding is applied
			// before the horizontal inset, and verticalScroll comes last, so both paddings stay
			// outside the scrolling viewport.
			Column(
				modifier =
					Modifier
						.fillMaxSize()
						.padding(paddingValues = padding)
						.padding(horizontal = AppTheme.spacing.large)
						.verticalScroll(rememberScrollState()),
				verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
				horizontalAlignment = Alignment.CenterHorizontally,
			) {
				// The leading gap is this large spacer plus one medium arrangement gap before the
				// title.
				Spacer(Modifier.height(AppTheme.spacing.large))

				// revealItem enrols the title in the staggered reveal. The two sections below get
				// no revealItem modifier here.
				Text(
					text = annotatedStringResource(StringResources.setup_title),
					modifier = Modifier.revealItem(),
					color = AppTheme.colors.text.secondary,
					textAlign = TextAlign.Center,
					style = AppTheme.typography.headlineMedium,
				)

				// An empty spacer adds one more arrangement gap.
				Spacer(Modifier)

				Text(
					text = stringResource(StringResources.setup_subtitle),
					modifier = Modifier.revealItem(),
					color = AppTheme.colors.text.tertiary,
					textAlign = TextAlign.Center,
					style = AppTheme.typography.body,
				)

				Spacer(Modifier)

				// The card is drawn only when dataPlan is non-null. When it is absent it adds no
				// arrangement gap, because spacedBy only spaces children that are emitted.
				state.dataPlan?.let {
					DataPlanCard(
						dataPlan = it,
						modifier = Modifier.fillMaxWidth().revealItem(),
					)
				}

				// Both sections get the whole state and the same onAction, so their item taps
				// reach this screen's caller as OnboardingAction values.
				SetupListKeyFeaturesSection(
						state = state,
						onAction = onAction,
						modifier = Modifier.fillMaxWidth(),
				)

				SetupListImproveExperienceSection(
						state = state,
						onAction = onAction,
						modifier = Modifier.fillMaxWidth(),
				)

				// This trailing large spacer, added to the last arrangement gap, leaves room after
				// the final section when scrolled to the end.
				Spacer(Modifier.height(AppTheme.spacing.large))
			}
		}
	}
}
