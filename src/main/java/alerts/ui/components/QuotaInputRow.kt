/*
 * Renders one editable alert quota row: a numeric text field next to a GB/MB/% segmented selector.
 * The row keeps no state. Text edits and unit taps go to the caller with the item and its index,
 * and what is shown changes only when the caller supplies an updated item. index and count set the
 * keyboard action: the last row gets Done, which clears focus, and the others get Next.
 */
package alerts.ui.components

import alerts2.AlertConfig
import alerts2.AlertUIModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import com.dalvivik.android.datacounter.StringResources
import ui.components.apptextfield.renderAppTextField
import ui.segmentedcontrol.SegmentedControl
import ui.segmentedcontrol.TextSegment

/**
 * List order fixes the segment indices: 0 is GB, 1 is MB, 2 is PERCENT.
 */
private val segmentOptions = listOf(
	AlertConfig.AlertValueType.GB,
	AlertConfig.AlertValueType.MB,
	AlertConfig.AlertValueType.PERCENT,
)

@Composable
fun QuotaInputRow(
	item: AlertUIModel,
	onValueChanged: (AlertUIModel, String, Int) -> Unit,
	onToggle: (AlertUIModel, AlertConfig.AlertValueType, Int) -> Unit,
	modifier: Modifier = Modifier,
	index: Int = 0,
	count: Int = 1,
) {
	// With the defaults index 0 and count 1, a lone row counts as last.
	val isLast = index == count - 1
	val focusManager = LocalFocusManager.current

	// A unit not in segmentOptions gives -1, which is coerced to 0, so GB appears selected.
	val initiallySelected = segmentOptions.indexOf(item.quotaUnits).coerceAtLeast(0)

	// Null means the field shows no error.
	val helpText = if (!item.hasValidQuota()) stringResource(StringResources.alert_quota_invalid) else null

	Row(
		modifier = modifier
			.fillMaxWidth(),
		horizontalArrangement = Arrangement.SpaceBetween,
		verticalAlignment = Alignment.CenterVertically,
	) {
		renderAppTextField(
			value = item.quota,
			onValueChange = { newValue ->
				// Input longer than 8 characters is ignored
				if (newValue.length <= 8) {
					// Only the length is checked here, so the text goes to the caller as typed.
					onValueChanged.invoke(item, newValue, index)
				}
			},
			modifier = Modifier.width(110.dp),
			keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
			keyboardOptions =
			KeyboardOptions.Default.copy(
				keyboardType = KeyboardType.Number,
				imeAction = if (isLast) ImeAction.Done else ImeAction.Next,
			),
			error = helpText,
			placeholder = "0",
		)

		Spacer(modifier = Modifier.weight(1f, fill = false))

		// The selection is read from item.quotaUnits on each recomposition, so a tap has no
		// visible effect until the caller updates the item.
		SegmentedControl(
			segmentCount = segmentOptions.size,
			selectedIndex = initiallySelected,
			modifier = Modifier.width(110.dp),
		) { segmentIndex ->
			val unit = segmentOptions[segmentIndex]
			// Tapping the segment that is already selected still calls onToggle.
			TextSegment(
				text = unit.unitLabel(),
				selected = segmentIndex == initiallySelected,
				onClick = { onToggle.invoke(item, unit, index) },
			)
		}
	}
}

/**
 * The else branch covers value types outside segmentOptions, and this row only passes the three
 * listed.
 */
private fun AlertConfig.AlertValueType.unitLabel(): String {
	return when (this) {
		AlertConfig.AlertValueType.GB -> "GB"
		AlertConfig.AlertValueType.MB -> "MB"
		AlertConfig.AlertValueType.PERCENT -> "%"
		else -> ""
	}
}
