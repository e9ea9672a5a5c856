package widget.landing.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import app.widget.config.WidgetLandingAction
import app.widget.config.WidgetLandingState

/**
 * The selected widget on the widgets tab: its header (number and configure button) and, once its
 * plan is known, the plan's used amount, the network shown and the elapsed or remaining time.
 */
@Composable
fun WidgetLandingDetails(
    state: WidgetLandingState,
    onAction: (WidgetLandingAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
    ) {
        // Widgets are numbered from 1 in the order of their ids.
        WidgetHeader(
            widgetNumber = state.widgetIds.indexOf(state.selectedWidgetId) + 1,
            onConfigureClick = { onAction(WidgetLandingAction.OnConfigureWidgetClick(state.selectedWidgetId)) },
        )
        state.dataPlan?.let { dataPlan ->
            WidgetDataPlanProgressContent(
                mode = state.mode,
                onInspectModeToggleClick = { onAction(WidgetLandingAction.OnToggleInspectModeClick) },
                dataPlan = dataPlan,
            )
        }
    }
}
