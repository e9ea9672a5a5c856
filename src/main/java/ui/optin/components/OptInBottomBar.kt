/*
 * Renders the opt-in bottom bar: centered body text with tappable tagged spans, then buttons that
 * depend on OptInState.optInGranted. When consent is not granted, the bar shows a confirm button
 * and a soft-styled second button. When it is granted, the bar shows a single done button with a
 * check icon. The bar holds no state. Every tap becomes an OptInAction passed to the caller's
 * onAction, so the button set changes only when the caller supplies a new state. Small private
 * helpers map each tap to its action.
 */
package ui.optin.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import app.onboarding2.OptInAction
import app.onboarding2.OptInState
import app.button.AppButton
import app.button.ButtonSize
import app.button.ButtonStyle
import app.theme.AppTheme
import com.dalvivik.android.datacounter.StringResources
import designsystem.components.annotatedStringResource
import androidx.compose.foundation.layout.navigationBarsPadding

@Composable
internal fun OptInBottomBar(
    state: OptInState,
    onAction: (OptInAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // navigationBarsPadding follows the screen padding in the chain, so the system navigation bar
    // inset is added inside it and the buttons stay clear of that bar.
    Column(
        modifier =
            modifier
                .padding(AppTheme.spacing.screenPadding)
                .navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemGap),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The annotated resource reports the tag of a tapped span as a string, and onLinkTagClick
        // turns that tag into an action.
        Text(
            text = annotatedStringResource(
                id = StringResources.optInBody,
                onClick = onLinkTagClick(onAction),
            ),
            color = AppTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
        )

        // Only optInGranted picks the branch, and answerGiven is not read here.
        if (state.optInGranted) {
            AppButton(
                text = stringResource(StringResources.optInDoneButton),
                onClick = { onPrimaryClick(onAction) },
                modifier = Modifier
                    .fillMaxWidth(),
                size = ButtonSize.Big,
                trailing = ComposableSingletonsOptInBottomBar.bottomBarIconLambda,
            )
        } else {
            AppButton(
                text = stringResource(StringResources.optInConfirmButton),
                onClick = { onSecondaryClick(onAction) },
                modifier = Modifier
                    .fillMaxWidth(),
                size = ButtonSize.Big,
            )

            AppButton(
                text = stringResource(StringResources.optInCancelButton),
                onClick = { onTertiaryClick(onAction) },
                modifier = Modifier
                    .fillMaxWidth(),
                size = ButtonSize.Big,
                style = ButtonStyle.Soft,
            )
        }
    }
}

/**
 * Only the tags "terms" and "privacy" produce actions. Any other tag, including an empty one,
 * matches no branch and is ignored.
 */
private fun onLinkTagClick(
    onAction: (OptInAction) -> Unit,
): (String) -> Unit = { tag: String ->
    when (tag) {
        "terms" -> onAction(OptInAction.ViewTerms)
        "privacy" -> onAction(OptInAction.ViewPrivacy)
    }
}

/**
 * The done button dispatches Skip.
 */
private fun onPrimaryClick(
    onAction: (OptInAction) -> Unit,
) {
    onAction(OptInAction.Skip)
}

/**
 * The confirm button dispatches Accept.
 */
private fun onSecondaryClick(
    onAction: (OptInAction) -> Unit,
) {
    onAction(OptInAction.Accept)
}

/**
 * The soft-styled button dispatches ViewPrivacy, the same action as the "privacy" link tag.
 */
private fun onTertiaryClick(
    onAction: (OptInAction) -> Unit,
) {
    onAction(OptInAction.ViewPrivacy)
}
