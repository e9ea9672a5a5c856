package configure

import addwidget.WidgetTipsInfoCardSingletons
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import com.dalvivik.android.datacounter.R
import designsystem.components.InfoCard

/**
 * The Compose part of the widget configure screen: a tip on how the choices above shape the widget.
 */
object WidgetComposables {
    val content: @Composable () -> Unit = @Composable {
        AppTheme {
            InfoCard(
                message = stringResource(R.string.configure_widget_tip),
                leadingContent = { WidgetTipsInfoCardSingletons.tipsLambda1() },
                modifier = Modifier.padding(AppTheme.spacing.medium),
            )
        }
    }
}
