/*
 * Renders the widgets tab as Compose content inside a fragment, driven by a two-destination
 * navigation graph. newInstance stores the widget id under the same key name that
 * UsageTabsFragment reads from its own arguments. WidgetsContent builds a NavHost that starts at
 * the widget landing screen, whose coordinator gets the fragment-scoped WidgetConfigViewModel, and
 * from which the add-widget screen can open as a dialog.
 */
package com.dalvivik.android.datacounter.legacy.fragment

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import app.settings.widget.InternetMeterFragmentBase
import app.theme.AppTheme
import app.widget.addwidget.AddWidgetDestination
import app.widget.addwidget.AddWidgetRoute
import app.widget.config.WidgetConfigViewModel
import app.widget.config.WidgetLandingDestination
import app.widget.config.WidgetLandingRoute
import app.widget.config.rememberWidgetLandingCoordinator

class WidgetsUsageFragment : InternetMeterFragmentBase() {

    /**
     * Scoped to this fragment by viewModels(), so it outlives recompositions and configuration
     * changes; internal so WidgetsContent can hand it to the coordinator.
     */
    internal val viewModel: WidgetConfigViewModel by viewModels()

    @Composable
    override fun FragmentContent() {
        AppTheme {
            WidgetsContent(fragment = this)
        }
    }

    companion object {
        fun newInstance(widgetId: Int) = WidgetsUsageFragment().apply {
            arguments = bundleOf("widgetId" to widgetId)
        }
    }
}

@Composable
private fun WidgetsContent(fragment: WidgetsUsageFragment) {
    // Remembered, so the same controller and back stack survive recomposition.
    val navController = rememberNavController()

    NavHost(
        navController = navController,
        startDestination = WidgetLandingDestination,
    ) {
        composable<WidgetLandingDestination> {
            // The coordinator shares the NavHost's controller and the fragment's view model.
            val coordinator = rememberWidgetLandingCoordinator(
                navController = navController,
                viewModel = fragment.viewModel,
            )
            WidgetLandingRoute(
                navController = navController,
                coordinator = coordinator,
            )
        }
        // Turning off the platform default width lets the dialog content size itself.
        dialog<AddWidgetDestination>(
            dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            AddWidgetRoute(
                navController = navController,
            )
        }
    }
}
