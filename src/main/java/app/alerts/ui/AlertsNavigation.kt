/*
 * Adds a nested alerts graph to the caller's NavGraphBuilder, with three type-safe destinations
 * that each render a route composable sharing the one passed-in NavController.
 */
package app.alerts.ui

import alertconfig.AlertConfigurationDestination
import alertconfig.AlertConfigurationRoute
import alerts.ui.custom.CustomAlertConfigRoute
import alerts.ui.custom.CustomAlertsConfigsDestination
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import dailyquota.ui.DailyQuotaDestination
import dailyquota.ui.DailyQuotaRoute

fun NavGraphBuilder.navigationAlerts(
    navController: NavController
){
    // The graph's route is the AlertsNavigationGraph type, so callers navigate to that object to
    // enter it and land on AlertConfigurationDestination.default.
    navigation<AlertsNavigationGraph>(
        startDestination = AlertConfigurationDestination.default,
    ) {
        composable<AlertConfigurationDestination>(){
            AlertConfigurationRoute(
                navController = navController,
            )
        }
        composable<CustomAlertsConfigsDestination>(){
            CustomAlertConfigRoute(
                navController = navController,
            )
        }
        composable<DailyQuotaDestination>(){
            DailyQuotaRoute(
                navController = navController,
            )
        }
    }
}
