/*
 * Builds the screen for editing a list of custom quota alerts, and leaves every state change to
 * the caller through the passed-in callbacks. CustomAlertConfigScreen reads the dirty flag, the
 * save-enabled flag and the alert list from the state object. It wraps everything in a
 * discard-confirmation scaffold and renders either one row per alert plus an add button, or an
 * empty-list message. Each row forwards its alert and its list position to the update, toggle and
 * delete callbacks, so the caller must treat that index as matching the current list order.
 */
package alerts.ui.custom

import alerts.ui.components.QuotaInputRow
import alerts.ui.components.ScreenWithDiscardPopup
import alerts2.AlertUIModel
import alerts2.CustomAlertConfigScreenState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dalvivik.android.datacounter.R
import alerts2.AlertConfig
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import app.button.AppButton
import app.button.AppImageIconButton
import app.button.ButtonSize
import app.button.ButtonStyle
import emptystate.NoItemsMessage
import app.theme.AppTheme

@Composable
internal fun CustomAlertConfigScreen(
    customAlertConfigScreenState: CustomAlertConfigScreenState,
    onCloseClick: () -> Unit,
    addNewAlert: () -> Unit,
    deleteAlert: (AlertUIModel, Int) -> Unit,
    updateAlert: (AlertUIModel, String, Int) -> Unit,
    toggleAlertType: (AlertUIModel, AlertConfig.AlertValueType, Int) -> Unit,
    saveClick: () -> Unit
) {
    // isDirty decides whether closing asks to discard changes. The same saveClick backs both the
    // popup's save action and the bottom-sheet button, and both are gated by isSaveButtonEnabled.
    ScreenWithDiscardPopup(
        isInEditMode = customAlertConfigScreenState.isDirty,
        canBeSaved = customAlertConfigScreenState.isSaveButtonEnabled,
        onCloseClick = onCloseClick,
        onSaveClick = saveClick,
        title = stringResource(R.string.custom_quota_alerts),
        sheetContent = {
            AppButton(
                text = stringResource(R.string.state_save),
                onClick = saveClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(AppTheme.spacing.medium),
                enabled = customAlertConfigScreenState.isSaveButtonEnabled
            )
        },
        content = { paddingValues ->
            LazyColumn(
                modifier = Modifier.padding(paddingValues),
                contentPadding = PaddingValues(AppTheme.spacing.medium),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium)
            ) {
                // These four spacer and divider items always appear above the alert section,
                // whether or not the list is empty.
                item {
                    AlertSpacerItem()
                }

                item {
                    AlertDividerItem()
                }

                item {
                    AlertSpacerItem()
                }

                item {
                    AlertDividerItem()
                }

                // With an empty list only the empty-state message is shown. Its button calls the
                // same addNewAlert as the add button in the non-empty branch.
                if (customAlertConfigScreenState.alerts.isNotEmpty()) {
                    // The index passed on is the position in the current alerts list, so with
                    // three alerts the rows get indexes 0, 1 and 2, each with count 3.
                    itemsIndexed(
                        items = customAlertConfigScreenState.alerts
                    ) { index, alert ->
                        ListItem(
                            index = index,
                            count = customAlertConfigScreenState.alerts.size,
                            alert = alert,
                            deleteAlert = deleteAlert,
                            updateAlert = updateAlert,
                            toggleAlertType = toggleAlertType
                        )
                    }

                    item {
                        AlertSpacerItem()
                    }

                    item {
                        AppButton(
                            text = stringResource(R.string.add_alert),
                            onClick = addNewAlert,
                            style = ButtonStyle.Soft,
                            size = ButtonSize.Small,
                            icon = { Icon(imageVector = Icons.Filled.Add, contentDescription = null) },
                            trailing = {}
                        )
                    }
                } else {
                    item {
                        NoItemsMessage(onAddAlertButtonClick = addNewAlert)
                    }
                }
            }
        }
    )
}

/**
 * Renders one alert row: the input row takes a 0.9 weight of the width, and the delete button
 * follows it, vertically centered.
 */
@Composable
private fun ListItem(
    index: Int,
    count: Int,
    alert: AlertUIModel,
    deleteAlert: (AlertUIModel, Int) -> Unit,
    updateAlert: (AlertUIModel, String, Int) -> Unit,
    toggleAlertType: (AlertUIModel, AlertConfig.AlertValueType, Int) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The arguments are positional, so their order must match QuotaInputRow's parameter order.
        // Index and count are passed along unchanged.
        QuotaInputRow(
            alert,
            updateAlert,
            toggleAlertType,
            Modifier.weight(0.9f),
            index,
            count
        )
        AppImageIconButton(
            icon = Icons.Filled.Close,
            onClick = { deleteAlert(alert, index) },
            contentDescription = null
        )
    }
}
