package onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.button.AppButton
import app.button.BackButton
import app.button.ButtonSize
import app.button.ButtonStyle
import app.button.appButtonColors
import app.dataplan.DataPlanConfiguration
import app.dataplan.DataPlanConfigurationState
import app.onboarding.ui.OnboardingTopBar
import app.theme.AppTheme
import com.dalvivik.android.datacounter.R
import designsystem.animations.RevealAnimation
import designsystem.animations.revealItem
import designsystem.components.AppLottieAnimation
import designsystem.components.annotatedStringResource

/**
 * Stateless screen: it only reads state and reports every user input as a DataPlanAction, leaving
 * navigation and state updates to the caller.
 */
@Composable
fun DataPlanOnboardingScreen(
    state: DataPlanConfigurationState,
    onAction: (DataPlanAction) -> Unit,
) {
    // Next stays disabled until the state holds a positive value, so an empty or zero plan cannot
    // move forward, while Skip is always enabled.
    Scaffold(
        topBar = {
            OnboardingTopBar(
                progress = 0.5f,
                leading = {
                    BackButton(
                        onClick = { onAction(DataPlanAction.BackClick) },
                        color = AppTheme.colors.primary,
                    )
                },
                trailing = {
                    AppButton(
                        text = stringResource(R.string.onboarding_skip),
                        style = ButtonStyle.Text,
                        size = ButtonSize.Small,
                        colors = appButtonColors(AppTheme.colors.primary),
                        onClick = { onAction(DataPlanAction.SkipClick) },
                    )
                },
            )
        },
        bottomBar = {
            AppButton(
                text = stringResource(R.string.onboarding_next),
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(AppTheme.spacing.medium),
                enabled = state.hasPositiveValue(),
                size = ButtonSize.Big,
                onClick = { onAction(DataPlanAction.NextClick) },
            )
        },
        containerColor = AppTheme.colors.background.background,
    ) { padding ->
        RevealAnimation {
            // Scaffold padding goes first so content clears the top and bottom bars; the medium
            // padding then insets it further.
            Column(
                modifier = Modifier
                    .padding(padding)
                    .padding(AppTheme.spacing.medium),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
            ) {
                AppLottieAnimation(
                    R.raw.onboarding_data_plan_animation,
                    modifier = Modifier.size(72.dp),
                )
                // The column aligns children to the start and the text does not fill the width, so
                // center alignment only affects how wrapped lines sit within the text's own width.
                Text(
                    text = annotatedStringResource(R.string.onboarding_data_plan_title),
                    modifier = Modifier.revealItem(),
                    color = AppTheme.colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title,
                )
                Text(
                    text = stringResource(R.string.onboarding_data_plan_description),
                    modifier = Modifier.revealItem(),
                    color = AppTheme.colors.text.secondary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body,
                )
                // Text edits, unit choice and billing period each map to their own action.
                DataPlanConfiguration(
                    state = state,
                    onQueryChanged = {
                        onAction(DataPlanAction.DataPlanValueChange(it))
                    },
                    onItemSelected = {
                        onAction(DataPlanAction.DataUnitChange(it))
                    },
                    onPlanSelected = {
                        onAction(DataPlanAction.BillingPeriodChange(it))
                    }
                )
                // A zero-size spacer still gets a medium gap from spacedBy, leaving that much
                // space below the last item.
                Spacer(Modifier)
            }
        }
    }
}
