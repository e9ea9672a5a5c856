/*
 * Turns landing-screen actions into effects: view-model state changes, activity launches, or a
 * hand-off to the add-widget flow. The coordinator exposes the view model's uiState directly as
 * its state. Handlers that need the current selection or breakdown therefore read state.value at
 * the moment of the click. The composable factory builds one coordinator per view model and keeps
 * it across recompositions.
 */
package app.widget.config

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.widget.addwidget.AddWidgetCoordinator
import app.widget.addwidget.rememberAddWidgetCoordinator
import com.dalvivik.android.datacounter.activity.AppUsageActivity
import com.dalvivik.android.datacounter.activity.WidgetSettingsActivity
import kotlinx.coroutines.flow.StateFlow
import calendar.time.TimeRange
import com.bravodor.feature.datausage.domain.model.TimeFrame

class WidgetLandingCoordinator(
    private val navController: NavController,
    private val viewModel: WidgetConfigViewModel,
    private val context: Context,
    private val addWidgetCoordinator: AddWidgetCoordinator,
) {
    val state: StateFlow<WidgetLandingState> = viewModel.uiState

    fun onAction(action: WidgetLandingAction) {
        when (action) {
            WidgetLandingAction.OnAddWidgetClick -> {
                addWidgetCoordinator.onScreenEntered()
            }
            is WidgetLandingAction.OnConfigureWidgetClick -> {
                // Launches configuration for the id held in state.value.selectedWidgetId, not the
                // id carried by the action.
                WidgetSettingsActivity.startWidgetConfigure(context, state.value.selectedWidgetId)
            }
            WidgetLandingAction.OnToggleInspectModeClick -> {
                viewModel.toggleNetworkType()
            }
            is WidgetLandingAction.WidgetClick -> {
                viewModel.selectWidget(action.id)
            }
            is WidgetLandingAction.DataUsageCellClick -> {
                // Falls back to TimeFrame.Total while no breakdown is present. The cell's start
                // and end become the time range, and its usage and network flags choose the
                // directions and networks passed on.
                AppUsageActivity.startWithPeriod(
                    context,
                    "",
                    state.value.dataUsageBreakdown?.timeFrame ?: TimeFrame.Total,
                    TimeRange(action.cellInfo.start, action.cellInfo.end),
                    action.cellInfo.usage.isDownload,
                    action.cellInfo.usage.isUpload,
                    action.cellInfo.network.isMobile,
                    action.cellInfo.network.isWifi
                )
            }
        }
    }
}

@Composable
fun rememberWidgetLandingCoordinator(
    navController: NavController,
    viewModel: WidgetConfigViewModel = viewModel(),
    addWidgetCoordinator: AddWidgetCoordinator = rememberAddWidgetCoordinator(navController),
    context: Context = LocalContext.current,
): WidgetLandingCoordinator =
    remember(viewModel) {
        WidgetLandingCoordinator(
            navController = navController,
            viewModel = viewModel,
            context = context,
            addWidgetCoordinator = addWidgetCoordinator,
        )
    }
