/*
 * Wraps a screen in a Scaffold whose close button either leaves at once or, in edit mode, opens a
 * confirmation dialog offering save, keep editing and discard. ScreenWithDiscardPopup owns the
 * dialog's visibility as one remembered MutableState and passes it down to the dialog. Every way
 * out of the dialog sets that state back to false before running any caller callback, so the
 * dialog closes whether or not the callback navigates away. Save is disabled unless the caller
 * reports that the screen can be saved.
 */
package alerts.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dalvivik.android.datacounter.R
import app.button.AppButtonPrimary
import app.button.ButtonStyle
import icons.AppIcons
import icons.Close
import dialog.DialogScreen
import app.theme.AppTheme
import designsystem.appbar.AppTopBar

@Composable
fun DiscardDialog(
    showDiscardDialog: MutableState<Boolean>,
    saveClick: () -> Unit,
    onCloseClick: () -> Unit,
    hasEnabledAlertPath: Boolean,
) {
    // Tapping outside or pressing back only hides the dialog and calls neither callback, the same
    // as keep editing. Setting usePlatformDefaultWidth to false lets the content size itself
    // instead of taking the platform's fixed dialog width.
    Dialog(
        onDismissRequest = { dismissDiscardDialog(showDiscardDialog) },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        DialogScreen(
            R.string.dialog_title_are_you_sure,
            R.string.dialog_text_changes_not_saved,
            R.drawable.ic_discard_changes,
            R.raw.discard_changes,
        ) {
            // When hasEnabledAlertPath is false, Save stays visible but disabled, so the user can
            // still discard or keep editing.
            AppButtonPrimary(
                text = stringResource(R.string.dialog_button_save),
                onClick = { saveDiscardDialog(showDiscardDialog, saveClick) },
                modifier = Modifier.fillMaxWidth(),
                isEnabled = hasEnabledAlertPath,
                colors = ButtonStyle.Filled.getColors(),
            )

            AppButtonPrimary(
                text = stringResource(R.string.dialog_button_keep_editing),
                onClick = { cancelDiscardDialog(showDiscardDialog) },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonStyle.Outlined.getColors(),
            )

            AppButtonPrimary(
                text = stringResource(R.string.dialog_button_discard),
                onClick = { closeDiscardDialog(showDiscardDialog, onCloseClick) },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonStyle.Text.getColors(),
            )
        }
    }
}

private fun cancelDiscardDialog(showDiscardDialog: MutableState<Boolean>) {
    showDiscardDialog.value = false
}

private fun dismissDiscardDialog(showDiscardDialog: MutableState<Boolean>) {
    showDiscardDialog.value = false
}

private fun closeDiscardDialog(showDiscardDialog: MutableState<Boolean>, onCloseClick: () -> Unit) {
    showDiscardDialog.value = false
    onCloseClick.invoke()
}

/**
 * Hides the dialog first and then runs saveClick; nothing here closes the screen, so what follows
 * a save depends only on saveClick.
 */
private fun saveDiscardDialog(showDiscardDialog: MutableState<Boolean>, saveClick: () -> Unit) {
    showDiscardDialog.value = false
    saveClick.invoke()
}

@Composable
fun ScreenWithDiscardPopup(
    isInEditMode: Boolean,
    canBeSaved: Boolean,
    onCloseClick: () -> Unit,
    onSaveClick: () -> Unit,
    title: String = "",
    sheetContent: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    // Remembered so the flag survives recomposition; it starts false, so the dialog appears only
    // after a close tap while in edit mode.
    val showDiscardDialog = remember { mutableStateOf(value = false) }

    Scaffold(
        topBar = {
            AppTopBar(title) {
                IconButton(
                    onClick = { onBackNavigation(isInEditMode, showDiscardDialog, onCloseClick) },
                    modifier = Modifier.padding(16.dp),
                ) {
                    Icon(imageVector = AppIcons.Close, contentDescription = null)
                }
            }
        },
        bottomBar = sheetContent,
        content = content,
    )

    // The dialog is composed only while the flag is true, and canBeSaved is passed on as
    // hasEnabledAlertPath to enable or disable Save.
    if (showDiscardDialog.value) {
        DiscardDialog(showDiscardDialog, onSaveClick, onCloseClick, canBeSaved)
    }
}

// While editing, closing asks for confirmation instead of leaving right away.
private fun onBackNavigation(
    isEditMode: Boolean,
    showDiscardDialog: MutableState<Boolean>,
    onCloseClick: () -> Unit,
) {
    if (isEditMode) {
        showDiscardDialog.value = true
    } else {
        onCloseClick.invoke()
    }
}
