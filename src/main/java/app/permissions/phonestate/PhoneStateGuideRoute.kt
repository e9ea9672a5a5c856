/*
 * Wires the guide screen to navigation and the READ_PHONE_STATE permission. Allow opens settings
 * through the coordinator, dismiss pops the back stack and help starts HelpActivity. The guide
 * closes itself once the permission reads as granted.
 */
package app.permissions.phonestate

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.dalvivik.android.datacounter.activity.HelpActivity
import permissions.PermissionState
import permissions.rememberRuntimePermissionCoordinator

@Composable
fun PhoneStateGuideRoute(navController: NavController) {
    val permission = rememberRuntimePermissionCoordinator(Manifest.permission.READ_PHONE_STATE)
    val context = LocalContext.current

    // The effect is keyed on the state, so it runs again whenever the coordinator reports a new
    // value. A state that is already granted on first composition pops the guide at once.
    LaunchedEffect(permission.state) {
        if (permission.state is PermissionState.Granted) {
            navController.popBackStack()
        }
    }

    PhoneStateGuideScreen(
        onAllowClick = { permission.openSettings() },
        onDismissClick = { navController.popBackStack() },
        onHelpClick = { HelpActivity.start(context) },
    )
}
