package com.dalvivik.android.datacounter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState
import bottomnavigation.AppBottomNavigation
import bottomnavigation.AppNavigationBarItem
import bottomnavigation.NavItem

/**
 * App specific bottom navigation bar.
 */
@Composable
fun AppBottomNavBar(
    navController: NavController, items: List<NavItem>,
    onItemClick: (Any) -> Unit = {}, modifier: Modifier = Modifier
) {
    val backstackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = backstackEntry?.destination

    AppBottomNavigation {
        items.forEach { navItem ->
            val selected = currentDestination?.hierarchy?.any {
                it.route?.endsWith(navItem.route::class.qualifiedName ?: "") == true
            } ?: false

            AppNavigationBarItem(
                onClick = {
                    onItemClick(navItem.route)
                    navController.navigate(navItem.route) {
                        popUpTo(navController.graph.findStartDestination().id) {
                            saveState = true
                        }
                        launchSingleTop = true
                    }
                },
                selected = selected,
                icon = Q0.c(navItem.icon),
                label = navItem.label,
                modifier = modifier
            )
        }
    }
}
