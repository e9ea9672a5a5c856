package billing

import app.plan.BillingCycleDateRangeCalculator
import app.plan.UsageCycle
import calendar.time.TimeRange
import com.dalvivik.android.datacounter.config.BillingCycleConfig
import com.dalvivik.android.datacounter.legacy.model.BillingCycle
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.TimeZone
import kotlin.time.Instant

/**
 * Time range of the current cycle of a widget's billing-cycle [config], resolved by [calculator]
 * (which reads the time and [timeZone] of its own time provider).
 */
suspend fun cycleRange(
    calculator: BillingCycleDateRangeCalculator,
    config: BillingCycleConfig,
    timeZone: TimeZone,
): TimeRange = calculator.resolveRange(config.toUsageCycle())

/**
 * The widget's billing cycle as a [UsageCycle]: daily and boot cycles step from the config's cycle
 * start, weekly cycles start on the anchor's weekday, monthly ones on its day of month, manual
 * resets at the reset time, all time has no bounds.
 */
fun BillingCycleConfig.toUsageCycle(): UsageCycle =
    when (billingCycle) {
        BillingCycle.Daily, BillingCycle.Boot ->
            UsageCycle.DailyCycle(numOfBillingCycles, Instant.fromEpochMilliseconds(getCycleStart(0).time))
        // Calendar counts Sunday = 1 .. Saturday = 7; ISO counts Monday = 1 .. Sunday = 7.
        BillingCycle.Weekly ->
            UsageCycle.WeeklyCycle(DayOfWeek(if (weeklyStartDay == 1) 7 else weeklyStartDay - 1), numOfBillingCycles)
        BillingCycle.Monthly -> UsageCycle.MonthlyCycle(monthlyStartDate)
        BillingCycle.Yearly -> UsageCycle.YearlyCycle
        BillingCycle.ManualReset -> UsageCycle.ManualCycle(Instant.fromEpochMilliseconds(getCycleStart(0).time))
        BillingCycle.AllTime -> UsageCycle.TotalCycle
    }
