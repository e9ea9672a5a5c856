/*
 * Holds the composable pieces of the opt-in screen: a top bar showing onboarding progress, and a
 * centred column with an animation, a title, a description and a trailing note. All text comes
 * from string resources, and all spacing and colours come from theme tokens. OptInScreenContent
 * wraps the body in the app surface and passes on the padding it is given. Two light/dark previews
 * render OptInScreen, one with an answered-and-granted state and one with the default state.
 */
package app.onboarding2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import app.onboarding.ui.OnboardingTopBar
import app.theme.AppTheme
import designsystem.components.AppLottieAnimation
import designsystem.components.annotatedStringResource
import designsystem.layout.AppSurface
import designsystem.layout.contentWidth
import com.dalvivik.android.datacounter.StringIds
import com.dalvivik.android.datacounter.StringResources

object OptInScreenComposables {
    @Composable
    fun Progress() {
        // The top bar always gets the fixed fraction 0.25, not a value derived from screen state.
        OnboardingTopBar(progress = 0.25F)
    }

    @Composable
    fun OptInScreenContent(paddingValues: PaddingValues) {
        AppSurface {
            OptInBody(paddingValues = paddingValues)
        }
    }

    @Composable
    fun OptInBody(paddingValues: PaddingValues) {
        // The incoming paddingValues is applied first and the theme's medium inset inside it, so
        // the two add up around the content.
        Column(
            modifier =
                Modifier
                    .padding(paddingValues)
                    .padding(AppTheme.spacing.medium),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The animation has a fixed height of 95 dp, and contentWidth constrains its width the
            // same way it does for the texts below.
            AppLottieAnimation(
                id = StringIds.optInAnimation,
                modifier = Modifier.height(95.dp).contentWidth(),
            )

            // The title is loaded through annotatedStringResource, while the description and note
            // use plain stringResource.
            Text(
                text = annotatedStringResource(StringResources.optInTitle),
                style = AppTheme.typography.headlineMedium,
                color = AppTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                modifier = Modifier.contentWidth(),
            )

            Text(
                text = stringResource(StringResources.optInDescription),
                style = AppTheme.typography.bodyLarge,
                color = AppTheme.colors.text.secondary,
                textAlign = TextAlign.Center,
                modifier = Modifier.contentWidth(),
            )

            // This spacer has no size but still takes a slot in spacedBy, which adds one more
            // medium gap before the note.
            Spacer(modifier = Modifier)

            // Unlike the title and description, the note has no centred text alignment, though the
            // column still centres the element horizontally.
            Text(
                text = stringResource(StringResources.optInNote),
                style = AppTheme.typography.bodyMedium,
                color = AppTheme.colors.text.tertiary,
                modifier = Modifier.contentWidth(),
            )
        }
    }

    @Composable
    @PreviewLightDark
    private fun SwitchOn() {
        OptInScreen(state = OptInState(answerGiven = true, optInGranted = true), onAction = { })
    }

    @Composable
    @PreviewLightDark
    private fun SwitchOff() {
        OptInScreen(state = OptInState(), onAction = { })
    }
}
