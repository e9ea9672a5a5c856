/*
 * Builds the top bar for onboarding screens on top of AppTopBar, with an optional back arrow and
 * an optional text action. Each slot lambda is always passed, but when its flag is false it emits
 * nothing, leaving that slot empty. Both click callbacks default to no-ops, so a caller can show a
 * control without handling it.
 */
package app.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dalvivik.android.datacounter.R
import app.theme.AppTheme
import designsystem.appbar.AppTopBar

@Composable
fun OnBoardingTopBar(
    title: String = "",
    showNavigation: Boolean,
    showAction: Boolean,
    onNavigationClick: () -> Unit = {},
    onActionClick: () -> Unit = {},
) {
    AppTopBar(
        title = title,
        navigationIcon = {
            if (showNavigation) {
                IconButton(onClick = onNavigationClick) {
                    // The AutoMirrored arrow flips direction in right-to-left layouts.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null,
                    )
                }
            }
        },
        actions = {
            if (showAction) {
                // Clickable is applied before padding, so the touch target includes the small
                // spacing around the label, which is drawn in the primary colour.
                Text(
                    text = stringResource(R.string.onboarding_action),
                    modifier = Modifier
                        .clickable(onClick = onActionClick)
                        .padding(AppTheme.spacing.small),
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.button,
                )
            }
        },
    )
}
