package addwidget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import app.icons.IconPack
import app.icons.LightbulbIcon

internal object WidgetTipsInfoCardSingletons {
    /**
     * Lambda for icon-slot
     */
    val tipsLambda1: @Composable () -> Unit = @Composable {
        // Passing null marks the icon as decorative, so accessibility services skip it.
        Icon(imageVector = IconPack.LightbulbIcon, contentDescription = null)
    }

    /**
     * Lambda for content; the info card gets no extra content here.
     */
    val tipsLambda2: @Composable RowScope.() -> Unit = @Composable {
    }
}
