/*
 * Composable helpers build a permission mediator once per composition, wrap it in a
 * StatefulPermission bound to the composition's coroutine scope, and keep its status current. Each
 * specialised helper creates its mediator with remember and then delegates to
 * rememberPermissionCoordinator. That function refreshes the mediator when the effect starts and
 * again on every ON_RESUME, and it removes the observer when the effect is disposed. The battery
 * helper also registers an activity-result launcher and refreshes when a result returns. Runtime
 * permissions combine an Accompanist permission state with a Hilt view model.
 */
package permissions

import android.os.PowerManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState

@Composable
fun rememberAccessibilityPermissionCoordinator(): StatefulPermission {
    val context = LocalContext.current
    val mediator = remember { AccessibilityPermission(context) }
    return rememberPermissionCoordinator(mediator)
}

@Composable
fun rememberAppUsagePermissionCoordinator(): StatefulPermission {
    val context = LocalContext.current
    val mediator = remember { UsageAccessPermission(context) }
    return rememberPermissionCoordinator(mediator)
}

@Composable
fun rememberBatteryOptimizationPermissionCoordinator(): StatefulPermission {
    val context = LocalContext.current
    val powerManager = ContextCompat.getSystemService(context, PowerManager::class.java)!!
    val mediator = remember { BatteryOptimizationPermission(context, powerManager) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleBatteryResult(mediator, it)
    }
    // Runs after composition, and again only when the mediator or launcher instance changes, so
    // setLauncher is not repeated on every recomposition.
    LaunchedEffect(mediator, launcher) { mediator.setLauncher(launcher) }
    return rememberPermissionCoordinator(mediator)
}

@Suppress("UNUSED_PARAMETER")
private fun handleBatteryResult(mediator: BatteryOptimizationPermission, result: ActivityResult) {
    mediator.refresh()
}

@Composable
fun rememberPermissionCoordinator(mediator: Permission): StatefulPermission {
    val scope = rememberCoroutineScope()
    val lifecycle = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner: if it changes, the returned handle removes the old observer,
    // and a new observer is added with another immediate refresh.
    DisposableEffect(lifecycle) { observeLifecycle(mediator, lifecycle, this) }
    // Keyed on the mediator, so recompositions reuse the same StatefulPermission and a new
    // mediator yields a new one.
    return remember(mediator) { StatefulPermission(scope, mediator) }
}

private fun observeLifecycle(
    mediator: Permission,
    lifecycle: LifecycleOwner,
    scope: DisposableEffectScope
): PermissionEffectHandle {
    mediator.refresh()
    val observer = LifecycleEventObserver { source, event -> logLifecycleEvent(mediator, source, event) }
    val source = lifecycle.lifecycle
    source.addObserver(observer)
    return PermissionEffectHandle(source, observer)
}

private fun logLifecycleEvent(mediator: Permission, owner: LifecycleOwner, event: Lifecycle.Event) {
    println("Accessibility: $event")
    // Refreshing on resume picks up grants or revocations made while the screen was paused, such
    // as in system settings.
    if (event == Lifecycle.Event.ON_RESUME) mediator.refresh()
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun rememberRuntimePermissionCoordinator(permission: String): StatefulPermission {
    val state = rememberPermissionState(permission)
    // Keying by permission name gives each permission its own view model instance within the same
    // store owner.
    val viewModel: PermissionViewModel = hiltViewModel(key = permission)
    val context = LocalContext.current
    val mediator = remember(permission, state, viewModel) {
        PermissionStateHolder(permission, context, state, viewModel)
    }
    return rememberPermissionCoordinator(mediator)
}
