package app.usage

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.screenModifier

/**
 * The app usage tab: the top bar over the legacy AppUsagePagerFragment (one page per period).
 */
@Composable
fun AppUsagePagerRoute() {
    Scaffold(
        modifier = Modifier.screenModifier(),
        topBar = AppUsagePagerSingletons.pagerContentLambda,
        content = AppUsagePagerSingletons.routeContentLambda,
    )
}
