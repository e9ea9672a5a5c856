/*
 * Lays out the widget landing screen from a WidgetLandingState and reports user input only as
 * WidgetLandingAction values through onAction. With no widget ids, it shows just an empty
 * placeholder whose click asks to add a widget. Otherwise a selector row sits above the details
 * section, both inside the scaffold padding.
 */
package app.widget.config

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import widget.landing.components.WidgetEmptyContent
import widget.landing.components.WidgetLandingDetails
import widget.landing.components.WidgetSelector

@Composable
fun WidgetLandingScreen(
    state: WidgetLandingState,
    onAction: (WidgetLandingAction) -> Unit,
) {
    Scaffold { paddingValues ->
        if (state.widgetIds.isEmpty()) {
            WidgetEmptyContent(
                onClick = { onAction(WidgetLandingAction.OnAddWidgetClick) },
                modifier = Modifier
                    .padding(paddingValues = paddingValues)
                    .padding(all = AppTheme.spacing.medium),
            )
        } else {
            Column(
                modifier = Modifier
                    .padding(paddingValues = paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Selecting an entry sends WidgetClick with that id. The selector's add button
                // sends the same OnAddWidgetClick as the empty placeholder.
                WidgetSelector(
                    widgets = state.widgetIds,
                    selected = state.selectedWidgetId,
                    onWidgetSelected = {
                        onAction(
                            WidgetLandingAction.WidgetClick(id = it),
                        )
                    },
                    onAddClick = {
                        onAction(WidgetLandingAction.OnAddWidgetClick)
                    },
                )
                // Receives the whole state and the unfiltered onAction, so any action it emits
                // reaches the coordinator unchanged.
                WidgetLandingDetails(
                    state = state,
                    onAction = onAction,
                    modifier = Modifier
                        .padding(all = AppTheme.spacing.medium),
                )
            }
        }
    }
}
