package com.dalvivik.android.datacounter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState
import bottomnavigation.AppBottomNavigation
import bottomnavigation.AppNavigationBarItem
import bottomnavigation.BottomNavItem

/**
 * App specific bottom navigation bar.
 */
@Composable
fun AppBottomNavBar(
    navController: NavController, bottomNavItems: List<BottomNavItem>,
    navigate: (Any) -> Unit = {}, modifier: Modifier = Modifier
) {
    val backstackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = backstackEntry?.destination

    AppBottomNavigation {
        bottomNavItems.forEach { navItem ->
            val selected = currentDestination?.hierarchy?.any {
                it.hasRoute(navItem.route::class)
            } ?: false

            AppNavigationBarItem(
                onClick = {
                    navigate(navItem.route)
                    navController.navigate(navItem.route) {
                        popUpTo(navController.graph.findStartDestination().id) {
                            saveState = true
                        }
                        launchSingleTop = true
                    }
                },
                selected = selected,
                icon = painterResource(navItem.icon),
                label = stringResource(navItem.title),
                modifier = modifier
            )
        }
    }
}
