package app.more.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dalvivik.android.datacounter.ResString
import designsystem.appbar.AppTopBar

/**
 * Top bar of the More tab, titled like the tab.
 */
@Composable
fun MoreTopBar() {
    AppTopBar(title = stringResource(ResString.labelMore))
}
