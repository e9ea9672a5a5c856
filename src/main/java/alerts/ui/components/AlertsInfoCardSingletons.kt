/*
 * Holds a composable content lambda for an alerts info card in an object, so every use refers to
 * the same stored instance, plus a preview lambda that renders AlertsInfoCard.
 */
package alerts.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.StringIds
import designsystem.components.AppLottieAnimation

internal object AlertsInfoCardSingletons {
    /**
     * Has a ColumnScope receiver, so it must be passed as the content of a column-scoped layout;
     * it draws the animation at 48 dp using the alerts info text and icon.
     */
    val infoCardLambda: @Composable ColumnScope.() -> Unit = {
        AppLottieAnimation(
            StringIds.alertsInfoText,
            Modifier.size(48.dp),
            painterResource(DrawableIds.alertsInfoIcon),
        )
    }

    @Suppress("unused")
    private val previewLambda: @Composable () -> Unit = {
        AlertsInfoCard()
    }
}
