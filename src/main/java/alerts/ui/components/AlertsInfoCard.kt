package alerts.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import com.dalvivik.android.datacounter.ResString

/**
 * The card that tells what usage alerts do: the alerts animation, then the title and the text of
 * the alerts info.
 */
@Composable
fun AlertsInfoCard(modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth().padding(AppTheme.spacing.medium)) {
        AlertsInfoCardSingletons.infoCardLambda(this)
        Text(text = stringResource(ResString.alert_config_info_title))
        Text(text = stringResource(ResString.alert_config_info_text))
    }
}
