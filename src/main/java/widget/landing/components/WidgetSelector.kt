/*
 * Shows a shadowed bar with a horizontally scrolling row of radio buttons, one per widget, and an
 * Add Widget button pinned at its right end. The list and the current selection come from the
 * caller, and taps are reported back through the lambdas, so the selection changes only when the
 * caller passes a new selected value.
 */
package widget.landing.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.button.AppButton
import app.button.ButtonSize
import app.button.WidgetRadio
import app.theme.AppTheme

/**
 * The widgets list holds ids and selected is compared against them. An id that is not in the list
 * highlights no radio, and an empty list shows only the add button.
 */
@Composable
fun WidgetSelector(
    widgets: List<Int>,
    selected: Int,
    modifier: Modifier = Modifier,
    onWidgetSelected: (Int) -> Unit = {},
    onAddClick: () -> Unit = {},
) {
    Surface(
        color = AppTheme.colors.surface,
        shadowElevation = 15.dp,
        modifier = modifier
            .fillMaxWidth(),
    ) {
        // Box stacks its children in declaration order, so the gradient overlay and add button are
        // drawn on top of the LazyRow.
        Box(
            modifier = Modifier
                .padding(vertical = AppTheme.spacing.medium),
            contentAlignment = Alignment.CenterStart
        ) {
            // The end content padding adds extra space after the last radio.
            LazyRow(
                contentPadding = PaddingValues(
                    start = AppTheme.spacing.large,
                    end = AppTheme.spacing.extraSmall * 4,
                ),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
            ) {
                // Labels come from the position, but selection and callbacks use the id. For
                // example, with widgets [7, 3] and selected 3, the second radio reads "Widget 2",
                // is checked, and a tap calls onWidgetSelected(3). Duplicate ids would check every
                // radio that matches.
                items(widgets.size) { index ->
                    WidgetRadio(
                        text = "Widget ${index + 1}",
                        selected = widgets[index] == selected,
                        onSelected = { onWidgetSelected(widgets[index]) },
                    )
                }
            }

            // Fades the list out behind the add button at the end of the row
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterStart)
                    .background(
                        Brush.horizontalGradient(
                            0.55f to Color.Transparent,
                            0.7f to Color.LightGray,
                        )
                    ),
                contentAlignment = Alignment.CenterEnd
            ) {
                // Sits at the end of the overlay, over the gradient, which is transparent up to
                // 55% of the width and light grey from 70% on.
                AppButton(
                        text = "Add Widget",
                        onClick = onAddClick,
                        modifier = Modifier.padding(end = AppTheme.spacing.medium),
                        size = ButtonSize.Small,
                        icon = {
                            Icon(imageVector = Icons.Filled.Add, contentDescription = null)
                        }
                    )
            }
        }
    }
}
