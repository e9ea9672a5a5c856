/*
 * Shows the placeholder screen used when no plan exists: an illustration, a full-width setup
 * button and a centred description, stacked in a scrollable column. The caller handles the button
 * through onSetupClick, and the composable keeps no state beyond its scroll position.
 */
package app.home.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.button.appButton
import app.theme.AppTheme
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.StringResources

/**
 * The caller's modifier comes first in the chain, so it acts outside the fill, padding and scroll
 * added below.
 */
@Composable
fun EmptyPlanView(
    onSetupClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding sits before verticalScroll, so it stays fixed around the scrolling viewport instead
    // of scrolling with the content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(AppTheme.spacing.screenPadding)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.screenPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null contentDescription, accessibility services treat the illustration as
        // decorative.
        Image(painter = painterResource(DrawableIds.empty_plan), contentDescription = null)
        appButton(
            text = stringResource(StringResources.set_up_plan),
            onClick = onSetupClick,
            modifier = Modifier.fillMaxWidth()
        )
        Text(
            text = stringResource(StringResources.empty_plan_description),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.body,
            textAlign = TextAlign.Center,
        )
    }
}
