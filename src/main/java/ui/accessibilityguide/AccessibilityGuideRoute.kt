/*
 * Shows the accessibility guide and watches the accessibility permission state. When the
 * permission becomes granted, it sends an analytics event if the destination names a source, then
 * leaves the screen.
 */
package ui.accessibilityguide

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import app.analytics.LocalAnalyticsTracker
import com.dalvivik.android.datacounter.feature.veltara.domain.analytics.AccessibilityPermissionEvent
import permissions.PermissionState
import permissions.rememberAccessibilityPermissionCoordinator

@Composable
fun AccessibilityGuideRoute(
    navController: NavController,
    destination: AccessibilityGuideDestination = AccessibilityGuideDestination(),
) {
    val permission = rememberAccessibilityPermissionCoordinator()
    val analytics = LocalAnalyticsTracker.current
    val state = permission.state

    // The effect is keyed on state, so it restarts each time the permission state changes. It only
    // acts on the Granted case.
    LaunchedEffect(state) {
        if (permission.state is PermissionState.Granted) {
            destination.analyticsSource?.let { source ->
                analytics.track(AccessibilityPermissionEvent(source))
            }
            // This pops the guide off the back stack once the permission is granted, so the user
            // returns without pressing back.
            navController.popBackStack()
        }
    }

    AccessibilityGuideScreen(
        onOpenSettings = {
            permission.openSettings()
        },
        onBack = {
            navController.popBackStack()
        },
    )
}
