/*
 * Shows one icon segment per UsageMode in enum order, marks mode as selected and passes a tapped
 * segment's mode to onChange.
 */
package app.datausage.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.datausage.viewmodel.AppUsageDetailsState.UsageMode
import ui.segmentedcontrol.IconSegment
import ui.segmentedcontrol.SegmentedControl

@Composable fun AppUsageModeSegmentedControl(
    onChange: (UsageMode) -> Unit,
    modifier: Modifier = Modifier,
    mode: UsageMode = UsageMode.DataConsumption
) {
    SegmentedControl(
        UsageMode.entries.size,
        mode.ordinal,
        modifier
    ) { index ->
        val usageMode = UsageMode.entries[index]
        // The when has no else branch, so a new UsageMode constant will not compile until it is
        // given an icon here.
        val icon = when (usageMode) {
            UsageMode.TimeConsumption -> DataUsageIcons.timeIcon
            UsageMode.DataConsumption -> DataUsageIcons.dataIcon
        }
        IconSegment(icon, usageMode == mode, { onChange(usageMode) })
    }
}
