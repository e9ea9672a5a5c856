/*
 * Holds one shared composable lambda for the widget preview section, created once when the object
 * is first used instead of on each call. The lambda centers a label row above a WidgetPreview
 * rendered for the current local time. The label row takes half the column width and splits it
 * evenly between the localized caption and the fixed size text "2x1".
 */
package addwidget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTheme
import com.dalvivik.android.datacounter.R
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * The opt-in is required because kotlin.time.Clock, used for the preview time, is marked
 * experimental.
 */
@OptIn(ExperimentalTime::class)
internal object WidgetPreviewSectionSingletons {
    /**
     * Content of the widget preview section: a label with the widget size, then the widget preview for the current time.
     */
    val previewLambda: @Composable () -> Unit = @Composable {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppTheme.spacing.medium)
        ) {
            // fillMaxWidth(0.5f) limits the row to half the column width. With equal 0.5 weights,
            // each text gets a quarter of the column, the caption on the left and "2x1" aligned to
            // the right end.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(0.5f)
            ) {
                Text(
                    text = stringResource(R.string.widget_preview_label),
                    modifier = Modifier.weight(0.5f),
                    style = AppTheme.typography.caption
                )
                Text(
                    text = "2x1",
                    modifier = Modifier.weight(0.5f),
                    textAlign = TextAlign.End
                )
            }
            Spacer(
                modifier = Modifier.size(
                    AppTheme.spacing.medium
                )
            )
            // The time is read on each composition of this lambda and converted using the device's
            // current time zone. Because it is not observed state, the preview changes only when
            // something else triggers a recomposition.
            WidgetPreview(Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()))
        }
    }
}
