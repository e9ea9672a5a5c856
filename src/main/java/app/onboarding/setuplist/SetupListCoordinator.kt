/*
 * Builds one OnboardingPermissionsCoordinator for the setup list from four permission coordinators
 * (notification runtime permission, accessibility, battery optimization and app usage access) plus
 * the nav controller, view model and context. Each permission coordinator comes from its own
 * remember call on every composition. The combined object is remembered keyed only on viewModel.
 */
package app.onboarding.setuplist

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import permissions.rememberAccessibilityPermissionCoordinator
import permissions.rememberAppUsagePermissionCoordinator
import permissions.rememberBatteryOptimizationPermissionCoordinator
import permissions.rememberRuntimePermissionCoordinator

@Composable
fun rememberSetupListCoordinator(
	navController: NavController,
	viewModel: SetupViewModel = hiltViewModel(),
	context: Context = LocalContext.current,
): OnboardingPermissionsCoordinator {
	// The runtime coordinator is bound to POST_NOTIFICATIONS and is passed in as
	// notificationPermissionCoordinator.
	val runtimePermissionCoordinator = rememberRuntimePermissionCoordinator(permission = "android.permission.POST_NOTIFICATIONS")
	val accessibilityPermissionCoordinator = rememberAccessibilityPermissionCoordinator()
	val batteryOptimizationPermissionCoordinator = rememberBatteryOptimizationPermissionCoordinator()
	val usageAccessPermissionCoordinator = rememberAppUsagePermissionCoordinator()
	// Only viewModel is a key, so the instance keeps the navController, context and permission
	// coordinators it captured when first built until viewModel changes.
	return remember(viewModel) {
		OnboardingPermissionsCoordinator(
			navController = navController,
			viewModel = viewModel,
			context = context,
			appUsagePermissionCoordinator = usageAccessPermissionCoordinator,
			accessibilityPermissionCoordinator = accessibilityPermissionCoordinator,
			notificationPermissionCoordinator = runtimePermissionCoordinator,
			batteryOptimizationPermissionCoordinator = batteryOptimizationPermissionCoordinator,
		)
	}
}
