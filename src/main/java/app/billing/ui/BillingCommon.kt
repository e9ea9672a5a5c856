/*
 * Shared layout for billing screens. BillingScreenTemplate puts the caller's content in a
 * Scaffold. The top bar offers back and skip actions, and a sticky bottom area holds optional
 * extra content above a full-width NextButton. NextButton wraps AppButton with the theme's primary
 * colors.
 */
package app.billing.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.button.AppButton
import app.button.appButtonPrimaryColors
import app.components.OnBoardingTopBar
import app.components.StickyColumn
import app.theme.AppTheme
import com.dalvivik.android.datacounter.StringResources

/**
 * Each ignore flag is inverted into the matching show flag on the top bar, so passing false shows
 * that control. isNextEnabled only disables the button and leaves onCtaPress wired.
 */
@Composable
fun BillingScreenTemplate(
    buttonText: String,
    onCtaPress: () -> Unit,
    onSkipPressed: () -> Unit,
    onBackPressed: () -> Unit,
    isNextEnabled: Boolean = true,
    ignoreNavigation: Boolean,
    ignoreAction: Boolean,
    bottomContent: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // The Scaffold's inner padding goes to StickyColumn so the body stays clear of the top bar,
    // and the body gets a 16 dp side inset.
    Scaffold(
        topBar = {
            OnBoardingTopBar(
                title = stringResource(StringResources.topBarTitle),
                showNavigation = !ignoreNavigation,
                showAction = !ignoreAction,
                onNavigationClick = onBackPressed,
                onActionClick = onSkipPressed,
            )
        },
        content = { padding ->
            StickyColumn(
                modifier = Modifier.padding(padding),
                content = {
                    Column(
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                    ) { content() }
                },
                sticky = {
                    Column {
                        bottomContent()
                        // navigationBarsPadding lifts the button above the system navigation bar,
                        // and the 16/18/16/25 dp padding is added on top of that inset.
                        NextButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .navigationBarsPadding()
                                .padding(start = 16.dp, top = 18.dp, end = 16.dp, bottom = 25.dp),
                            text = buttonText,
                            onClick = onCtaPress,
                            enabled = isNextEnabled,
                        )
                    }
                },
            )
        },
    )
}

/**
 * Fixes the colors to appButtonPrimaryColors built from AppTheme.colors.primary, and enabled
 * defaults to true.
 */
@Composable
fun NextButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    AppButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = appButtonPrimaryColors(AppTheme.colors.primary),
    )
}
