/*
 * Connects the plan screen to the app: it gets the Hilt view model, collects its service state,
 * and chooses between rendering nothing, an empty-plan prompt, or DataPlanScreen. Permission
 * coordinators for notifications and the accessibility service are read on every composition and
 * turned into plain booleans for the screen. All navigation, analytics logging and activity
 * launches are wired here as lambdas. This keeps DataPlanScreen free of NavController, Context and
 * the view model.
 */
package app.dataplan2

import android.Manifest
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.dalvivik.android.datacounter.R
import app.analytics3.AnalyticsEvent
import app.alerts.ui.AlertsNavigationGraph
import bottomnavigation.withBottomNav
import com.dalvivik.android.datacounter.legacy.activity.FeedbackActivity
import app.components.ScreenViewAnalytics
import dataplanconfiguration.DataPlanConfigurationDestination
import veltara.DataWarningConfigurationDestination
import app.home.components.EmptyPlanView
import ui.accessibilityguide.AccessibilityGuideDestination
import app.usage3.Result
import com.bravodor.ui.util.rememberFlowWithLifecycle
import app.widget.addwidget.rememberAddWidgetCoordinator
import permissions.PermissionState
import permissions.rememberAccessibilityPermissionCoordinator
import permissions.rememberRuntimePermissionCoordinator

@Composable
fun PlanScreenRoute(
    navController: NavController,
    viewModel: PlanScreenViewModel = hiltViewModel()
) {
    // Get the context here in the Route
    val context = LocalContext.current

    // Its onScreenEntered function handles the add-widget click on the widget info card.
    val coordinator = rememberAddWidgetCoordinator(
        navController
    )

    // Its Granted state becomes alertsEnabled, which tells the alerts card whether notifications
    // can be shown.
    val notificationPermissionCoordinator = rememberRuntimePermissionCoordinator(
        permission = Manifest.permission.POST_NOTIFICATIONS
    )
    val accessibilityPermissionCoordinator = rememberAccessibilityPermissionCoordinator()
    // Both checks are plain type tests on the current state, recomputed on each recomposition
    // rather than cached.
    val alertsGranted = notificationPermissionCoordinator.state is PermissionState.Granted
    val accessibilityGranted = accessibilityPermissionCoordinator.state is PermissionState.Granted

    // Result.Empty as the initial value means the first frames show nothing until the flow emits.
    val serviceState = rememberFlowWithLifecycle(viewModel.serviceState)
        .collectAsState(initial = Result.Empty()).value

    // This comes before the early return, so the screen-view event is set up even while the state
    // is still empty.
    ScreenViewAnalytics {
        viewModel.logEvent(AnalyticsEvent.data_plan_screen_view)
    }

    // Returning here skips the Scaffold entirely, so no top bar or bottom navigation appears until
    // data arrives.
    if (serviceState is Result.Empty) {
        // Nothing yet
        return
    }

    // A non-empty result whose value is null means no plan is configured, which selects
    // EmptyPlanView below. widgetBannerVisible is collected without an initial value, which
    // requires it to be a StateFlow.
    val state = serviceState.value as PlanScreenState?
    val showWidgetCard by viewModel.widgetBannerVisible.collectAsState()

    // The Scaffold inner padding goes to both branches, so the content clears the top bar.
    Scaffold(
        modifier = Modifier.withBottomNav(),
        topBar = {
            TopAppBar(title = { Text(text = stringResource(R.string.app_name)) })
        }
    ) { padding ->
        when (state) {
            // This opens the same configuration destination as the edit action in DataPlanScreen,
            // but it logs no analytics event.
            null -> EmptyPlanView(
                onSetupClick = { navController.navigate(DataPlanConfigurationDestination) },
                modifier = Modifier.padding(padding)
            )

            else -> DataPlanScreen(
                state = state,
                showWidgetCard = showWidgetCard,
                accessibilityEnabled = accessibilityGranted,
                alertsEnabled = alertsGranted,
                onEditDataPlanClick = {
                    viewModel.logEvent(AnalyticsEvent.edit_data_plan_clicked)
                    navController.navigate(DataPlanConfigurationDestination)
                },
                onEditAlertsClick = {
                    viewModel.logEvent(AnalyticsEvent.add_alerts_button_click)
                    navController.navigate(AlertsNavigationGraph)
                },
                onFeedback = {
                    viewModel.logEvent(AnalyticsEvent.help_us_improve_click)
                    FeedbackActivity.startFeedbackActivity(context)
                },
                modifier = Modifier.padding(padding),
                onEditVeltaRaClick = {
                    navController.navigate(DataWarningConfigurationDestination())
                },
                onEnableAccessibilityService = {
                    navController.navigate(AccessibilityGuideDestination())
                },
                onAddWidgetClick = coordinator::onScreenEntered,
                onDismissWidgetCardClick = { viewModel.dismissWidgetBanner() },
            )
        }
    }
}
