package addwidget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import com.dalvivik.android.datacounter.R
import kotlinx.datetime.LocalDateTime

/**
 * The home-screen widget as drawn by the app: a usage line and, below it, the time of the last
 * update ([time], shown as "EEE dd MMM HH:mm" like the widget's sync time).
 */
@Composable
fun WidgetPreview(time: LocalDateTime) {
    val day = time.dayOfWeek.name.take(3).lowercase().replaceFirstChar { it.uppercase() }
    val month = time.month.name.take(3).lowercase().replaceFirstChar { it.uppercase() }
    val syncTime = "%s %02d %s %02d:%02d".format(day, time.day, month, time.hour, time.minute)
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.tiny),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .background(AppTheme.colors.surface, AppTheme.shapes.small)
            .padding(horizontal = AppTheme.spacing.medium, vertical = AppTheme.spacing.small),
    ) {
        Text(text = stringResource(R.string.widget_preview_usage), style = AppTheme.typography.title)
        Text(text = syncTime, style = AppTheme.typography.caption)
    }
}
