/*
 * Routes onboarding setup-list events to navigation, view-model updates or permission requests,
 * and exposes a combined UI state. uiState is built from the view model's state, the four
 * permission flows and a local counter through combineSetupState. onAction and onDialogResult are
 * the entry points, and each dispatches on the event type or dialog id to private handlers. Toggle
 * handlers check the relevant permission's current state first and leave the screen only when it
 * is not granted. Finishing onboarding marks it hidden in AppSettings before navigating away.
 */
package app.onboarding.setuplist

import android.content.Context
import androidx.navigation.NavController
import app.alerts.ui.AlertsNavigationGraph
import app.dataplan2.DataPlanLandingDestination
import app.launch.openNotificationSettings
import app.onboarding.OnboardingV2NavigationGraph
import app.onboarding.addwidget.AddWidgetGuideDestination
import settings.AppSettings
import app.setuplist.components.FeaturePermission.FeatureKind
import com.dalvivik.android.datacounter.feature.veltara.domain.analytics.AccessibilityPermissionEvent
import com.dalvivik.android.datacounter.feature.veltara.domain.analytics.VeltaRaEvent
import veltara.DataWarningConfigurationDestination
import dialog.DialogButton
import dialog.DialogResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import onboarding.usageaccess.UsageAccessDestination
import permissions.PermissionState
import permissions.StatefulPermission
import permissions.isDenied
import ui.accessibilityguide.AccessibilityGuideDestination

class OnboardingPermissionsCoordinator(
    private val navController: NavController,
    private val viewModel: SetupViewModel,
    private val context: Context,
    private val appUsagePermissionCoordinator: StatefulPermission,
    private val accessibilityPermissionCoordinator: StatefulPermission,
    private val notificationPermissionCoordinator: StatefulPermission,
    private val batteryOptimizationPermissionCoordinator: StatefulPermission,
) {
    /**
     * Only ever incremented, and only from onAccessibilityFinishSetup; its value matters only as a
     * change fed into combineSetupState.
     */
    private val pendingCounter = MutableStateFlow(0)

    /**
     * Built once at construction from flows owned by the injected view model and permission
     * objects, with pendingCounter passed as the last input.
     */
    val uiState =
        combineSetupState(
            viewModel.state,
            appUsagePermissionCoordinator.flow,
            accessibilityPermissionCoordinator.flow,
            notificationPermissionCoordinator.flow,
            batteryOptimizationPermissionCoordinator.flow,
            pendingCounter,
        )

    /**
     * InfoIconClick and the three singleton actions act directly on navController. The other
     * actions go to private handlers keyed by FeatureKind.
     */
    fun onAction(action: OnboardingAction) {
        when (action) {
            is OnboardingAction.FeaturePermissionChange -> {
                handleFeaturePermissionChange(action.id, action.enabled)
            }

            is OnboardingAction.EditFeatureClick -> {
                handleFeatureAction(action.id)
            }

            is OnboardingAction.ExperienceItemClick -> {
                handleSetupAction(action.id)
            }

            is OnboardingAction.InfoIconClick -> {
                navController.navigateToSetupItem(action.id)
            }

            OnboardingAction.StartTrackingClick -> {
                handleStartTracking()
            }

            OnboardingAction.SkipClick -> {
                navController.navigate(SetupSkipDestination.skipDestination())
            }

            OnboardingAction.BackClick -> {
                navController.popBackStack()
            }
        }
    }

    /**
     * Only the two dialog ids matched here are handled, and results with any other id are ignored.
     * For the skip dialog only Negative finishes onboarding. For usage_access_required, Positive
     * opens the usage access screen and Negative finishes onboarding without the permission, and
     * any other button does nothing.
     */
    fun onDialogResult(result: DialogResult) {
        when (result.id) {
            "features_setup_skip" -> {
                if (result.button != DialogButton.Negative) return

                navigateToUsageAccessSetup()
            }

            "usage_access_required" -> {
                when (result.button) {
                    DialogButton.Positive -> navController.navigate(UsageAccessDestination)
                    DialogButton.Negative -> navigateToUsageAccessSetup()
                }
            }
        }
    }

    /**
     * When granted is true nothing happens here; a refusal bumps the counter so the setup state is
     * produced again.
     */
    fun onAccessibilityFinishSetup(granted: Boolean) {
        if (!granted) {
            // Bumping the counter makes the combined state emit again
            pendingCounter.update { it + 1 }
        }
    }

    private fun handleFeaturePermissionChange(
        id: FeatureKind,
        enabled: Boolean,
    ) {
        when (id) {
            FeatureKind.UsageInsights -> {
                handleUsageInsightsChange(enabled)
            }

            FeatureKind.UsageAlerts -> {
                handleUsageAlertsChange(enabled)
            }

            FeatureKind.DataSaveMode -> {
                handleDataSaveModeChange(enabled)
            }

            FeatureKind.HomeScreenWidget, FeatureKind.AlwaysOnSupport -> {
                // No toggle for setup items
            }
        }
    }

    /**
     * This handler never stores an enabled flag in the view model. Turning the toggle on without
     * usage access only navigates to UsageAccessDestination.
     */
    private fun handleUsageInsightsChange(enabled: Boolean) {
        if (!enabled) {
            // User turned OFF the toggle - nothing to do for permissions
            return
        }
        if (appUsagePermissionCoordinator.state is PermissionState.Granted) {
            // User turned ON and permission already granted - nothing more to do
            return
        }
        // User turned ON but permission not granted - navigate to UsageAccess screen
        navController.navigate(UsageAccessDestination)
    }

    /**
     * Like usage insights, this stores no enabled flag. A missing notification permission is
     * handed to requestNotificationPermission, which picks the settings route.
     */
    private fun handleUsageAlertsChange(enabled: Boolean) {
        if (!enabled) {
            // User turned OFF the toggle - nothing to do for permissions
            return
        }
        if (notificationPermissionCoordinator.state is PermissionState.Granted) {
            // User turned ON and permission already granted - nothing more to do
            return
        }

        requestNotificationPermission()
    }

    /**
     * This is the only toggle handler that writes to the view model. Off stores false at once. On
     * stores true only when accessibility is already granted; otherwise it opens the guide with
     * the FinishSetup source and the flag is not set here.
     */
    private fun handleDataSaveModeChange(enabled: Boolean) {
        if (!enabled) {
            // User turned OFF the toggle - just update the feature state
            viewModel.updateVeltaRaEnabled(false)
            return
        }

        // User turned ON the toggle
        if (accessibilityPermissionCoordinator.state is PermissionState.Granted) {
            // Permission already granted - just enable the feature
            viewModel.updateVeltaRaEnabled(true)
        } else {
            // Navigate to Accessibility guide
            navController.navigate(
                AccessibilityGuideDestination(
                    AccessibilityPermissionEvent.Source.FinishSetup,
                ),
            )
        }
    }

    /**
     * Edit clicks open the data warning configuration for DataSaveMode and the alerts graph for
     * UsageAlerts. UsageInsights has no editor, and the two setup items do nothing here.
     */
    private fun handleFeatureAction(id: FeatureKind) {
        when (id) {
            FeatureKind.UsageInsights -> {
                // ignore
            }

            FeatureKind.DataSaveMode -> {
                navController.navigate(
                    DataWarningConfigurationDestination(VeltaRaEvent.EntryPoint.Onboarding),
                )
            }

            FeatureKind.UsageAlerts -> {
                navController.navigate(AlertsNavigationGraph)
            }

            FeatureKind.HomeScreenWidget, FeatureKind.AlwaysOnSupport -> {
                // Setup items - handled by ExperienceItemClick instead
            }
        }
    }

    /**
     * Because of the else branch, any FeatureKind other than HomeScreenWidget and AlwaysOnSupport
     * is ignored here.
     */
    private fun handleSetupAction(id: FeatureKind) {
        when (id) {
            FeatureKind.HomeScreenWidget -> {
                // Navigate to widget guide
                navController.navigate(AddWidgetGuideDestination)
            }

            FeatureKind.AlwaysOnSupport -> {
                // Request battery optimization
                requestBatteryOptimization()
            }

            else -> {
                // Not a setup item
            }
        }
    }

    /**
     * Start tracking requires usage access. When it is granted onboarding finishes at once;
     * otherwise the app navigates to usageAccessRequiredDestination().
     */
    private fun handleStartTracking() {
        if (appUsagePermissionCoordinator.state is PermissionState.Granted) {
            navigateToUsageAccessSetup()
        } else {
            navController.navigate(usageAccessRequiredDestination())
        }
    }

    /**
     * Marks onboarding hidden in AppSettings, then opens DataPlanLandingDestination. It pops the
     * whole OnboardingV2NavigationGraph, including its start entry, so back navigation does not
     * return into onboarding.
     */
    private fun navigateToUsageAccessSetup() {
        AppSettings.getInstance(context).hideOnBoarding()

        navController.navigate(DataPlanLandingDestination) {
            popUpTo<OnboardingV2NavigationGraph> {
                inclusive = true
            }
        }
    }

    // region: Permissions
    private fun requestBatteryOptimization() {
        batteryOptimizationPermissionCoordinator.openSettings()
    }

    /**
     * When isDenied() reports true, this opens the app's notification settings through the
     * context. Any other non-granted state goes through the coordinator's own openSettings.
     */
    private fun requestNotificationPermission() {
        if (notificationPermissionCoordinator.state.isDenied()) {
            context.openNotificationSettings()
        } else {
            notificationPermissionCoordinator.openSettings()
        }
    }
    // endregion: Permissions
}
