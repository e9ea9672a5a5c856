/*
 * Registers a nested navigation graph whose route is the OnboardingV2NavigationGraph type and
 * whose start screen is OptInDestination. Moving forward slides content toward Start over 300 ms,
 * and popping slides it toward End. The opt-in, data plan and setup list screens each look up the
 * graph's back stack entry and wrap their route in ProvideGraphSharedElementTransition with
 * graphId 300. The terms screen is a plain composable and the add widget guide is a full-width
 * dialog. Usage access screens come from a nested registration. Every route receives the same
 * navController.
 */
package app.onboarding

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.remember
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.navigation
import app.maintabs.ProvideGraphSharedElementTransition
import app.onboarding.addwidget.AddWidgetGuideDestination
import app.onboarding.addwidget.AddWidgetGuideRoute
import app.onboarding.setuplist.SetupListDestination
import app.onboarding.setuplist.SetupListRoute
import feature.terms.TermsAndConditionsDestination
import feature.terms.TermsAndConditionsRoute
import app.onboarding2.OptInDestination
import app.onboarding2.OptInRoute
import onboarding.DataPlanOnboardingDestination
import onboarding.DataPlanOnboardingRoute
import onboarding.usageaccess.navigationUsageAccess

/** Registers the flow of routes for the onboarding v2 experience. */
@OptIn(ExperimentalSharedTransitionApi::class)
fun NavGraphBuilder.registerOnboardingGraph(
    navController: NavController,
    sharedTransitionScope: SharedTransitionScope,
) {
    // The serializable object type is this graph's route, so
    // getBackStackEntry<OnboardingV2NavigationGraph>() below resolves to this graph's entry. That
    // lookup needs the graph on the back stack, and it is there while any of its destinations is
    // shown.
    navigation<OnboardingV2NavigationGraph>(
        startDestination = OptInDestination, // initial route of the flow
        // The below lambdas are used to animate the transitions.
        enterTransition = {
            slideIntoContainer(
                animationSpec = tween(300),
                towards = AnimatedContentTransitionScope.SlideDirection.Start,
            )
        },
        exitTransition = {
            slideOutOfContainer(
                animationSpec = tween(300),
                towards = AnimatedContentTransitionScope.SlideDirection.Start,
            )
        },
        popEnterTransition = {
            slideIntoContainer(
                animationSpec = tween(300),
                towards = AnimatedContentTransitionScope.SlideDirection.End,
            )
        },
        popExitTransition = {
            slideOutOfContainer(
                animationSpec = tween(300),
                towards = AnimatedContentTransitionScope.SlideDirection.End,
            )
        },
    ) {
        // register all the different routes for this onboarding flow
        composable<OptInDestination> {
            // Keyed on navController, so the lookup runs again only if a different controller is
            // passed in. The value is the graph-level NavBackStackEntry that all three wrapped
            // screens share, and it is handed on as parentEntry.
            val graphViewModel = remember(navController) {
                navController.getBackStackEntry<OnboardingV2NavigationGraph>()
            }
            // Uses the same graphId, 300, as the other two wrapped screens. this@composable passes
            // this destination's AnimatedVisibilityScope so its shared elements animate with its
            // enter and exit.
            ProvideGraphSharedElementTransition(
                parentEntry = graphViewModel,
                sharedTransitionScope = sharedTransitionScope,
                animatedVisibilityScope = this@composable,
                graphId = 300,
            ) {
                OptInRoute(navController = navController)
            }
        }
        // onboarding v2 second screen
        composable<DataPlanOnboardingDestination> {
            // Same graph-entry lookup as the opt-in screen, so both screens resolve to one parent
            // entry.
            val graphViewModel = remember(navController) {
                navController.getBackStackEntry<OnboardingV2NavigationGraph>()
            }
            ProvideGraphSharedElementTransition(
                parentEntry = graphViewModel,
                sharedTransitionScope = sharedTransitionScope,
                animatedVisibilityScope = this@composable,
                graphId = 300,
            ) {
                DataPlanOnboardingRoute(navController)
            }
        }
        // onboarding v2 third screen
        composable<SetupListDestination> {
            val graphViewModel = remember(navController) {
                navController.getBackStackEntry<OnboardingV2NavigationGraph>()
            }
            ProvideGraphSharedElementTransition(
                parentEntry = graphViewModel,
                sharedTransitionScope = sharedTransitionScope,
                animatedVisibilityScope = this@composable,
                graphId = 300,
            ) {
                SetupListRoute(navController)
            }
        }
        // terms and conditions screen
        composable<TermsAndConditionsDestination> {
            // Not wrapped in ProvideGraphSharedElementTransition, so this screen gets no parent
            // entry or shared transition scope.
            TermsAndConditionsRoute(navController = navController)
        }

        // add widget guide route for onboarding v2
        dialog<AddWidgetGuideDestination>(
            dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            // With usePlatformDefaultWidth = false, the dialog content sets its own width instead
            // of the platform's default dialog width.
            AddWidgetGuideRoute(navController = navController)
        }

        // nested usage access navigation
        navigationUsageAccess(navController)
    }
}
