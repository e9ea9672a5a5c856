/*
 * Offers days 1 to 31 in a value picker and reports the chosen day to the caller. Each day is
 * shown as its number, an ordinal suffix taken from a string array, and a trailing label.
 */
package billing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import com.dalvivik.android.datacounter.AttrIds
import com.dalvivik.android.datacounter.StringResources
import calendar.time.DayOfMonth
import designsystem.pickers.AppValuePicker

@Composable
fun DayOfMonthPicker(
    label: String,
    day: DayOfMonth,
    onDayOfMonthSelected: (DayOfMonth) -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember builds the 31 values once and keeps them across recompositions.
    val days = remember {
        (1..31).map { index ->
            DayOfMonth.normalize(index)
        }
    }
    val suffixes = stringArrayResource(AttrIds.dayOfMonthSuffixes)
    val monthLabel = stringResource(StringResources.dayOfMonthPickerSuffix)
    // The suffix is looked up at number - 1, so a day numbered 3 reads suffixes[2], and the array
    // needs an entry for each listed day.
    val displayLabel: @Composable (DayOfMonth) -> String = { dayOfMonth ->
        "${dayOfMonth.number}${suffixes[dayOfMonth.number - 1]} $monthLabel"
    }

    AppValuePicker(
        label = label,
        selected = day,
        items = days,
        modifier = modifier,
        itemString = displayLabel,
        onSelectedValueChange = onDayOfMonthSelected,
    )
}
