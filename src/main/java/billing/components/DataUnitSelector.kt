/*
 * Shows a two-segment control for gigabytes and megabytes in the order of the units list, and
 * reports a tapped unit through onUnitChange.
 */
package billing.components

import ui.segmentedcontrol.SegmentedControl
import ui.segmentedcontrol.TextSegment
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bravodor.feature.datausage.domain.model.DataUnit

private val units = listOf(DataUnit.Gigabytes, DataUnit.Megabytes)
@Composable
fun DataUnitSelector(
    selectedUnit: DataUnit,
    onUnitChange: (DataUnit) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A unit missing from units gives indexOf -1, which falls back to index 0, while each
    // segment's selected flag compares units directly.
    SegmentedControl(
        segmentCount = units.size,
        selectedIndex = units.indexOf(selectedUnit).takeIf { index ->
            index >= 0
        } ?: 0,
        modifier = modifier,
    ) { index ->
        val unit = units[index]

        TextSegment(
            text = unit.unitName,
            selected = selectedUnit == unit,
            onClick = {
                onUnitChange(unit)
            },
        )
    }
}
