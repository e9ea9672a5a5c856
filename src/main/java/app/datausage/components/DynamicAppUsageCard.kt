package app.datausage.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.button.AppButton
import app.button.ButtonStyle
import app.datausage.ui.LoadState
import app.theme.AppTheme
import com.dalvivik.android.datacounter.R
import designsystem.components.InfoCard

/**
 * A card whose body follows a load: a spinner while loading, [actions] with the loaded value, a
 * retry prompt on failure and an opt-in prompt while data collection is off; nothing when empty.
 */
@Composable
fun <T> DynamicAppUsageCard(
    appUsage: LoadState,
    title: String,
    onRetry: () -> Unit,
    onOptInClick: () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable (T) -> Unit,
) {
    when (appUsage) {
        LoadState.Loading -> Box(modifier.fillMaxWidth().padding(AppTheme.spacing.medium), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        is LoadState.Success -> {
            @Suppress("UNCHECKED_CAST")
            actions(appUsage.data as T)
        }
        is LoadState.Error -> InfoCard(
            title = title,
            message = stringResource(R.string.appusage_card_error),
            modifier = modifier,
        ) {
            AppButton(text = stringResource(R.string.appusage_card_retry), onClick = onRetry, style = ButtonStyle.Text)
        }
        LoadState.OptInRequired -> InfoCard(
            title = title,
            message = stringResource(R.string.appusage_card_opt_in_message),
            modifier = modifier,
        ) {
            AppButton(text = stringResource(R.string.appusage_card_opt_in), onClick = onOptInClick, style = ButtonStyle.Text)
        }
        LoadState.Empty -> Unit
    }
}
