package onboarding.usageaccess

import C.l_2
import V0.d_2
import W.H_2
import androidx.compose.foundation.layout.v_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.icons.IconPack
import app.icons.getHelp
import app.permissions.guide.PermissionGuideSteps
import app.theme.AppTheme
import com.dalvivik.android.datacounter.R
import designsystem.components.videoPlayer

object UsageAccessComposables {
    /**
     * Renders UsageAccessScreen with no-op handlers, so all three buttons do nothing here.
     */
    private val buttonsLambda: @Composable () -> Unit = {
        fun ignoreClickFirst() {}

        fun ignoreClickSecond() {}

        fun ignoreClickThird() {}

        UsageAccessScreen(::ignoreClickFirst, ::ignoreClickSecond, ::ignoreClickThird)
    }

    val iconLambda: @Composable () -> Unit = {
        H_2.e(getHelp(IconPack), null)
    }

    /**
     * Video first, then the steps in list order. Reordering the list reorders the numbered steps
     * shown.
     */
    val permissionGuideLambda: @Composable l_2.() -> Unit = {
        val video = R.raw.usage_access_video
        videoPlayer(
            video = video,
            placeholder = painterResource(R.drawable.usage_access_video_placeholder),
            modifier = v_2.q(Modifier, AppTheme.sizes.large),
        )

        PermissionGuideSteps(
            listOf(
                d_2(stringResource(R.string.usage_access_step_1)),
                d_2(stringResource(R.string.usage_access_step_2)),
                d_2(stringResource(R.string.usage_access_step_3)),
            ),
        )
    }
}
