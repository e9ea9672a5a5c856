/*
 * Renders the data plan setup screen as a stateless composable: it reads everything from the
 * passed DataPlanConfigurationState and reports every user interaction as a PlanConfigureAction
 * through the single onAction callback. A Scaffold holds a top bar with a back button, a
 * full-width save button pinned at the bottom, and a scrollable centered column with a description
 * and the shared DataPlanConfiguration editor.
 */
package dataplan.configuration.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.button.AppButton
import app.button.BackButton
import app.button.ButtonSize
import app.dataplan.DataPlanConfiguration
import app.dataplan.DataPlanConfigurationState
import app.theme.AppTheme
import designsystem.appbar.AppTopBar
import com.dalvivik.android.datacounter.StringResources

/**
 * Holds no state of its own, so the caller must feed each action back into a new state for the
 * screen to change.
 */
@Composable
fun PlanConfigureScreen(
    state: DataPlanConfigurationState,
    onAction: (PlanConfigureAction) -> Unit,
) {
    // The save button stays disabled until state.hasPositiveValue() returns true, and
    // navigationBarsPadding keeps it above the system navigation bar.
    Scaffold(
        topBar = {
            AppTopBar(
                title = stringResource(StringResources.planConfigureTitle),
                navigationIcon = {
                    BackButton(onClick = { onAction(PlanConfigureAction.BackClicked) })
                },
            )
        },
        bottomBar = {
            AppButton(
                text = stringResource(StringResources.planConfigureButton),
                onClick = { onAction(PlanConfigureAction.SaveClicked) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(AppTheme.spacing.medium)
                    .navigationBarsPadding(),
                enabled = state.hasPositiveValue(),
                size = ButtonSize.Big,
            )
        },
        containerColor = AppTheme.colors.surface,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(AppTheme.spacing.medium),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This spacer has no size, but as a child of a spacedBy column it adds one extra
            // medium gap above the description.
            Spacer(modifier = Modifier)

            Text(
                text = stringResource(StringResources.planConfigureDescription),
                color = AppTheme.colors.text.secondary,
                style = AppTheme.typography.body,
                textAlign = TextAlign.Center,
            )

            // Sitting between two medium gaps, this empty spacer makes the gap before the editor
            // twice the usual width.
            Spacer(modifier = Modifier)

            // Each editor callback is wrapped in its own action type: value edits become
            // NameChanged, unit changes UsageModelClicked and billing choices BillingItemSelected.
            DataPlanConfiguration(
                state = state,
                onValueChange = { onAction(PlanConfigureAction.NameChanged(it)) },
                onDataUnitChange = { onAction(PlanConfigureAction.UsageModelClicked(it)) },
                onBillingPeriodChange = { selectedItem ->
                    onAction(PlanConfigureAction.BillingItemSelected(selectedItem))
                },
                modifier = Modifier.fillMaxWidth(),
            )

            // Adds a trailing medium gap so the editor does not end flush against the bottom bar
            // when scrolled down.
            Spacer(modifier = Modifier)
        }
    }
}
