package preview

import androidx.compose.runtime.Composable
import addwidget.AddWidgetInstructions
import addwidget.WidgetPreviewSectionSingletons
import addwidget.WidgetTipsInfoCardSingletons
import androidx.compose.ui.res.stringResource
import com.dalvivik.android.datacounter.R
import designsystem.components.InfoCard

/**
 * The add-widget screen's previews and hints when the launcher can pin a widget, and the manual
 * steps when it cannot.
 */

/** The widget preview section: its size label and the widget as it looks now. */
@Composable
fun PinningPreview() {
    WidgetPreviewSectionSingletons.previewLambda()
}

/** A tip that the launcher will ask where to place the widget once the user confirms. */
@Composable
fun PinningSupportedInfo() {
    InfoCard(
        message = stringResource(R.string.add_widget_pinning_supported_info),
        leadingContent = { WidgetTipsInfoCardSingletons.tipsLambda1() },
    )
}

/** The launcher cannot pin widgets: the steps to add one by hand. */
@Composable
fun PinningUnsupportedInfo() {
    AddWidgetInstructions()
}
