/*
 * Renders a generic single-choice picker: a read-only field shows the current value, and tapping
 * it opens a modal bottom sheet that lists every item. A local expanded flag controls both whether
 * the sheet is shown and how the arrow icon is rotated. Picking an item closes the sheet and
 * passes that item to onSelectedValueChange. The picker never stores the choice itself, so the
 * caller must pass the new value back as selected before the field text and the highlight change.
 */
package designsystem.pickers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import app.theme.AppTheme
import ui.components.apptextfield.AppTextFieldButton

/**
 * The opt-in is required because ModalBottomSheet is experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> AppValuePicker(
    selected: T,
    items: List<T>,
    itemString: @Composable (T) -> String,
    onSelectedValueChange: (T) -> Unit,
    modifier: Modifier = Modifier,
    label: String = "",
) {
    // Because this uses remember rather than rememberSaveable, an open sheet stays open across
    // recompositions but is lost if the composition is recreated.
    var expanded by remember { mutableStateOf(false) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // The field text comes from itemString applied to selected. A tap only sets expanded, and
        // the sheet then appears on the next recomposition.
        AppTextFieldButton(
            value = "${itemString.invoke(selected)}",
            onClick = { expanded = true },
            modifier = Modifier,
            label = label,
            trailingIcon = {
                Icon(
                    Icons.Default.ArrowDropDown,
                    null,
                    modifier = Modifier
                        .size(AppTheme.spacing.horizontal)
                        .rotate(if (expanded) 180f else 0f)
                )
            }
        )
        // Dismissing the sheet by swiping or tapping outside only resets the flag and never calls
        // onSelectedValueChange, so the selection stays as it was.
        if (expanded) {
            ModalBottomSheet(
                onDismissRequest = { expanded = false },
                containerColor = AppTheme.colors.surface
            ) {
                Text(
                    label,
                    modifier = Modifier
                        .padding(horizontal = AppTheme.spacing.horizontal)
                        .padding(vertical = AppTheme.spacing.vertical),
                    style = AppTheme.typography.title
                )
                Divider(color = AppTheme.colors.text.borderFaint)
                // Scrollable list of the selectable values
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState())
                ) {
                    // Items are drawn in list order inside a scrolling column, so long lists stay
                    // reachable within the sheet's height.
                    for (item in items) {
                        // This uses equals() of T. Every item equal to selected is highlighted,
                        // duplicates included. If selected is not in items, no row is highlighted.
                        val isSelected = item == selected
                        // The click handler closes the sheet first and then reports the item, so
                        // the caller's update lands after the sheet has already been removed.
                        Surface(
                            onClick =  {
                                expanded = false
                                onSelectedValueChange.invoke(item)
                            },
                            color = if (isSelected)
                                AppTheme.colors.accent.background.subtle else
                                    AppTheme.colors.surface,
                            contentColor = if (isSelected)
                                AppTheme.colors.accent.content.default else
                                    AppTheme.colors.text.primary
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        horizontal = AppTheme.spacing.horizontal,
                                        vertical = AppTheme.spacing.vertical
                                    )
                            ) {

                                Text(itemString.invoke(item))
                                // This repeats the equality test behind isSelected, so the check
                                // mark appears on exactly the highlighted rows.
                                if (item == selected) Icon(
                                    Icons.Default.Check,
                                    null
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
