/*
 * Drives the usage-access dialog: allow opens system settings through a permission coordinator,
 * and the dialog closes on back, on dismiss, or once the coordinator reports Granted. Every close
 * goes through one helper that writes a Boolean result for the caller before popping.
 */
package onboarding.usageaccess

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.dalvivik.android.datacounter.activity.HelpActivity
import permissions.PermissionState
import permissions.rememberAppUsagePermissionCoordinator

@Composable
fun UsageAccessRoute(navController: NavController) {
    val permissionCoordinator = rememberAppUsagePermissionCoordinator()
    val context = LocalContext.current

    // Back is taken over so a back press still records false instead of popping with no result.
    BackHandler {
        popBackWithFalseResult(navController)
    }

    // Keyed on state, so the effect reruns on each change; only Granted closes the dialog, with
    // true, and any other state leaves it open.
    LaunchedEffect(permissionCoordinator.state) {
        if (permissionCoordinator.state is PermissionState.Granted) {
            popBackWithFalseResult(navController, granted = true)
        }
    }

    UsageAccessScreen(
        onAllowClick = {
            permissionCoordinator.openSettings()
        },
        onDismissClick = {
            popBackWithFalseResult(navController)
        },
        onHelpClick = {
            context.openHelp()
        },
    )
}

/**
 * Stores the answer (false unless granted) under "nav_result:" plus the destination's qualified
 * name on the calling entry, then pops. With no previous entry, only the pop happens.
 */
private fun popBackWithFalseResult(navController: NavController, granted: Boolean = false) {
    navController.apply {
        previousBackStackEntry?.savedStateHandle?.set(
            "nav_result:" + requireNotNull(UsageAccessDestination::class.qualifiedName),
            granted,
        )

        popBackStack()
    }
}

private fun Context.openHelp() {
    HelpActivity.start(this)
}
