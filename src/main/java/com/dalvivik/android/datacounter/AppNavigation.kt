package com.dalvivik.android.datacounter

import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.material.navigation.bottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.navDeepLink
import androidx.navigation.toRoute
import kotlinx.coroutines.flow.first
import app.more.navigation.MoreDestination
import app.more.navigation.MoreLandingRoute
import app.permissions.phonestate.PhoneStateGuideDestination
import app.permissions.phonestate.PhoneStateGuideRoute
import app.main.HomeViewModel
import app.main.RemoteConfigViewModel
import app.deviceusage.DeviceUsageDestination
import app.dataplan2.DataPlanLandingDestination
import app.dataplan2.PlanScreenRoute
import veltara.DataWarningConfigurationDestination
import app.feature.info.InfoDestination
import dialog.DialogDestination
import dialog.DialogRoute
import ui.accessibilityguide.AccessibilityGuideDestination
import ui.accessibilityguide.AccessibilityGuideRoute
import app.widget.addwidget.AddWidgetDestination
import app.widget.addwidget.AddWidgetRoute
import app.alerts.ui.navigationAlerts
import billing.navigationBilling
import onboarding.registerOnboardingGraph
import dataplanconfiguration.DataPlanConfigurationDestination
import dataplanconfiguration.DataPlanConfigurationRoute
import veltara.VeltaRaRoute
import standalone.StandaloneDestination
import standalone.StandaloneRoute

@Composable
private fun AppNavigationEffects(
    navController: NavHostController,
    homeViewModel: HomeViewModel,
    remoteConfigViewModel: RemoteConfigViewModel,
) {
    // Starts true so the first resume is skipped; it flips to false once and stays false.
    val isResumed = remember { mutableStateOf(true) }

    // Keyed on Unit, so this runs once while the composable stays in the composition. If the
    // remote config flow never emits true, no initial or pending navigation happens.
    LaunchedEffect(Unit) {
        // Suspends until the flow emits true.
        remoteConfigViewModel.remoteConfigFlow.first { it }

        val initialNavigationState = homeViewModel.uiState()
        initialNavigationState.initialRoute()?.let { initialRoute ->
            navController.navigate(initialRoute) {
                // Removing the start destination, inclusive, keeps Back from returning to it after
                // the redirect.
                popUpTo(navController.graph.findStartDestination().id) { inclusive = true }
                launchSingleTop = true
            }
        }

        // Runs after the initial route so the pending route sits on top of it in the back stack.
        initialNavigationState.pendingRoute()?.let { pendingRoute ->
            navController.navigate(pendingRoute) { launchSingleTop = true }
        }
    }

    LifecycleResumeEffect(Unit) {
        // The first resume is skipped; the launched effect handles the pending route then.
        if (isResumed.value) {
            isResumed.value = false
        } else {
            // Later resumes read the state again. launchSingleTop keeps an already-top pending
            // route from being stacked twice.
            homeViewModel.uiState().pendingRoute()?.let { pendingRoute ->
                navController.navigate(pendingRoute) { launchSingleTop = true }
            }
        }

        // Nothing to undo on pause or dispose.
        onPauseOrDispose { }
    }
}

@Composable
fun AppNavigation(
    navController: NavHostController,
    navigationViewModel: HomeViewModel,
    splashScreenViewModel: RemoteConfigViewModel,
) {
    // Read once and remembered so recomposition never hands NavHost a different start destination.
    val startDestination = remember { navigationViewModel.uiState().startDestination() }

    AppNavigationEffects(
        navController = navController,
        homeViewModel = navigationViewModel,
        remoteConfigViewModel = splashScreenViewModel,
    )

    SharedTransitionLayout {
        NavHost(
            navController = navController,
            startDestination = startDestination,
        ) {
            // The {widgetId} path segment is matched by name to the typed route's argument.
            composable<DeviceUsageDestination>(
                deepLinks =
                    listOf(
                        navDeepLink<DeviceUsageDestination>(
                            basePath = "data-counter://app/device-usage/widget/{widgetId}",
                        ),
                    ),
            ) {
                HomeLandingRoute(
                    viewModel = hiltViewModel(),
                )
            }

            // The shared transition scope is passed so onboarding screens can animate shared
            // elements.
            registerOnboardingGraph(
                navController = navController,
                sharedTransitionScope = this@SharedTransitionLayout,
            )

            composable<MoreDestination>(
                deepLinks = emptyList(),
            ) {
                MoreLandingRoute(
                    navController = navController,
                )
            }

            composable<StandaloneDestination>(
                deepLinks = emptyList(),
            ) {
                StandaloneRoute()
            }

            composable<DataPlanLandingDestination>(
                deepLinks = emptyList(),
            ) {
                PlanScreenRoute(
                    navController = navController,
                )
            }

            composable<DataPlanConfigurationDestination>(
                deepLinks = emptyList(),
            ) { backStackEntry ->
                DataPlanConfigurationRoute(
                    navController = navController,
                )
            }

            composable<DataWarningConfigurationDestination>(
                deepLinks = emptyList(),
            ) { backStackEntry ->
                VeltaRaRoute(
                    navController = navController,
                    destination = backStackEntry.toRoute(),
                )
            }

            bottomSheet<InfoDestination>(
                deepLinks = emptyList(),
            ) {
                InfoRoute(
                    viewModel = hiltViewModel(),
                )
            }

            // Turning off the platform default width lets the dialog content set its own width.
            dialog<DialogDestination>(
                dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
            ) { backStackEntry ->
                DialogRoute(
                    destination = backStackEntry.toRoute(),
                    navController = navController,
                )
            }

            dialog<PhoneStateGuideDestination>(
                dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
            ) {
                PhoneStateGuideRoute(
                    navController = navController,
                )
            }

            dialog<AccessibilityGuideDestination>(
                dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
            ) { backStackEntry ->
                AccessibilityGuideRoute(
                    navController = navController,
                    destination = backStackEntry.toRoute(),
                )
            }

            dialog<AddWidgetDestination>(
                dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
            ) { backStackEntry ->
                AddWidgetRoute(
                    navController = navController,
                )
            }

            navigationAlerts(navController)
            navigationBilling(navController)
        }
    }
}
