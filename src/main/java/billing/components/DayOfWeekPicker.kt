/*
 * Lets the user pick a weekday from all seven DayOfWeek entries in enum order, Monday first, shows
 * each by a localized name, and passes the pick to onDayOfWeekPicked.
 */
package billing.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dalvivik.android.datacounter.StringResources
import designsystem.pickers.AppValuePicker
import kotlinx.datetime.DayOfWeek

@Composable
fun DayOfWeekPicker(
    dayOfWeek: DayOfWeek,
    onDayOfWeekPicked: (DayOfWeek) -> Unit,
    modifier: Modifier = Modifier,
    label: String = "",
) {
    // This is a composable lambda because displayString reads string resources, which works only
    // inside a composition.
    val displayLabel: @Composable (DayOfWeek) -> String = { day ->
        day.displayString()
    }

    AppValuePicker(
        selected = dayOfWeek,
        items = DayOfWeek.entries,
        itemString = displayLabel,
        onSelectedValueChange = onDayOfWeekPicked,
        modifier = modifier,
        label = label,

    )
}

/**
 * The when has no else branch, so each enum value needs its own resource mapping and a missing
 * case fails to compile.
 */
@Composable
private fun DayOfWeek.displayString(): String = when (this) {
    DayOfWeek.MONDAY -> stringResource(StringResources.monday)
    DayOfWeek.TUESDAY -> stringResource(StringResources.tuesday)
    DayOfWeek.WEDNESDAY -> stringResource(StringResources.wednesday)
    DayOfWeek.THURSDAY -> stringResource(StringResources.thursday)
    DayOfWeek.FRIDAY -> stringResource(StringResources.friday)
    DayOfWeek.SATURDAY -> stringResource(StringResources.saturday)
    DayOfWeek.SUNDAY -> stringResource(StringResources.sunday)
}
