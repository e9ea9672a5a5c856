package standalone

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.usage.AppUsagePagerSingletons
import bottomnavigation.withBottomNav

/**
 * The app usage tab: the app's top bar over the app usage pager fragment, with the bottom bar.
 */
@Composable
fun StandaloneRoute() {
    Scaffold(
        modifier = Modifier.withBottomNav(),
        topBar = AppUsagePagerSingletons.pagerContentLambda,
        content = AppUsagePagerSingletons.routeContentLambda,
    )
}
