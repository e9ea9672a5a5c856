/*
 * Registers UsageAccessDestination as a navigation dialog whose width is not held to the platform
 * default, showing UsageAccessRoute.
 */
package onboarding.usageaccess

import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog

fun NavGraphBuilder.navigationUsageAccess(navController: NavController) {
    dialog<UsageAccessDestination>(
        dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        UsageAccessRoute(navController)
    }
}
