/*
 * Shows a four-segment control with one fixed index per BillingPeriod subtype, in the order daily,
 * weekly, monthly, yearly. segmentIndex turns the incoming period into the highlighted index and
 * billingPeriodSegmentLabel gives each segment its text. A tap on another segment builds a default
 * period of that type and sends it to onPeriodChange.
 */
package billing.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.plan.BillingPeriod
import calendar.time.DayOfMonth
import com.dalvivik.android.datacounter.StringResources
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import ui.segmentedcontrol.SegmentedControl
import ui.segmentedcontrol.TextSegment
import java.time.MonthDay

@Suppress("LongMethod")
@Composable
fun BillingPeriodSelector(
    selectedPeriod: BillingPeriod,
    onPeriodChange: (BillingPeriod) -> Unit,
    today: LocalDate,
    modifier: Modifier = Modifier,
) {
    // This is computed once per composition and used both for the highlight and for the tap guard
    // below.
    val selectedIndex = selectedPeriod.segmentIndex()

    // The count of 4 must match the branches in segmentIndex, the label function and the onClick
    // when, so a new period type needs all four changed.
    SegmentedControl(
        segmentCount = 4,
        selectedIndex = selectedIndex,
        modifier = modifier,
    ) { index ->
        val label = billingPeriodSegmentLabel(index)

        TextSegment(
            text = label,
            selected = selectedIndex == index,
            onClick = {
                if (index == selectedIndex) return@TextSegment
                val period =
                    when (index) {
                        // Switching type resets to a fixed default and drops any earlier start.
                        // Tapping the already selected segment keeps the current period.
                        0 -> BillingPeriod.Daily(anchor = today)
                        1 -> BillingPeriod.Weekly(start = DayOfWeek.MONDAY)
                        // A monthly period starts on the first day of the month, and a yearly one
                        // starts on January 1.
                        2 -> BillingPeriod.Monthly(start = DayOfMonth.firstDay)
                        3 -> BillingPeriod.Yearly(start = MonthDay.of(1, 1))
                        else -> BillingPeriod.Daily(anchor = today)
                    }
                onPeriodChange(period)
            },
        )
    }
}

@Composable
private fun billingPeriodSegmentLabel(index: Int): String = when (index) {
    0 -> stringResource(StringResources.billing_period_daily)
    1 -> stringResource(StringResources.billing_period_weekly)
    2 -> stringResource(StringResources.billing_period_monthly)
    3 -> stringResource(StringResources.billing_period_yearly)
    else -> ""
}

/**
 * There is no else branch, so adding a BillingPeriod subtype stops this from compiling until the
 * subtype gets an index.
 */
private fun BillingPeriod.segmentIndex(): Int = when (this) {
    is BillingPeriod.Daily -> 0
    is BillingPeriod.Weekly -> 1
    is BillingPeriod.Monthly -> 2
    is BillingPeriod.Yearly -> 3
}
