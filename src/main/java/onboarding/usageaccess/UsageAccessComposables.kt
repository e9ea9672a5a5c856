/*
 * Holds composable lambdas for the usage-access flow: the screen with no-op callbacks, a help
 * icon, and a guide that shows a video followed by three text steps.
 */
package onboarding.usageaccess

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.icons.IconPack
import app.icons.Help
import app.permissions.guide.PermissionGuideSteps
import app.theme.AppTheme
import com.dalvivik.android.datacounter.R
import designsystem.components.VideoPlayer

object UsageAccessComposables {
    /**
     * Passes three local no-op functions as the screen's callbacks, so it renders with buttons
     * that do nothing.
     */
    private val buttonsLambda: @Composable () -> Unit = {
        fun ignoreClickFirst() {}

        fun ignoreClickSecond() {}

        fun ignoreClickThird() {}

        UsageAccessScreen(::ignoreClickFirst, ::ignoreClickSecond, ::ignoreClickThird)
    }

    /**
     * The null content description marks the icon as decorative to accessibility services.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(IconPack.Help, null)
    }

    /**
     * Runs in ColumnScope, so the video and the step list stack in the caller's column; step texts
     * are read from resources during composition and wrapped as unstyled AnnotatedString.
     */
    val permissionGuideLambda: @Composable ColumnScope.() -> Unit = {
        val video = R.raw.usage_access_video
        VideoPlayer(
            resId = video,
            placeholder = painterResource(R.drawable.usage_access_video_placeholder),
            modifier = Modifier.size(AppTheme.dimens.padding),
        )

        PermissionGuideSteps(
            listOf(
                AnnotatedString(stringResource(R.string.usage_access_step_1)),
                AnnotatedString(stringResource(R.string.usage_access_step_2)),
                AnnotatedString(stringResource(R.string.usage_access_step_3)),
            ),
        )
    }
}
