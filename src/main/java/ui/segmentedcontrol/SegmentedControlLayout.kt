package ui.segmentedcontrol

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints

/**
 * Lays out SegmentedControl: the segments in a row as wide as they are (weighted segments share
 * all the width offered), and behind them the thumb, one segment wide and as tall as the row.
 * The thumb is given the segment width in px so it can move itself under the selected segment
 * (selectedIndex).
 */
@Composable
fun SegmentedControlLayout(
    segmentCount: Int,
    selectedIndex: Int,
    modifier: Modifier,
    thumb: @Composable (segmentWidth: Int) -> Unit,
    segment: @Composable RowScope.(index: Int) -> Unit,
) {
    SubcomposeLayout(modifier) { constraints ->
        val looseConstraints = constraints.copy(minHeight = 0)
        val rowPlaceables = subcompose("segments") {
            Row {
                repeat(segmentCount) { index -> segment(index) }
            }
        }.map { it.measure(looseConstraints) }
        val width = rowPlaceables.maxOfOrNull { it.width } ?: constraints.minWidth
        val height = rowPlaceables.maxOfOrNull { it.height } ?: 0
        val segmentWidth = if (segmentCount > 0) width / segmentCount else 0
        val thumbPlaceables = subcompose("thumb") {
            thumb(segmentWidth)
        }.map { it.measure(Constraints.fixed(segmentWidth, height)) }
        layout(width, height) {
            thumbPlaceables.forEach { it.place(0, 0) }
            rowPlaceables.forEach { it.place(0, 0) }
        }
    }
}
