/*
 * Turns stored plan settings into billing-cycle boundaries with java.util.Calendar.
 * cycleStartCalendar moves a timestamp back to the start of the cycle it falls in, and
 * nextCycleMillis advances that calendar by one cycle unit to give the exclusive end. Both choose
 * the cycle by comparing planCycleSettings with BillingCycle ordinals, and isUnlimited treats very
 * large or negative limits as having no limit.
 */
package datausage.plan

import com.dalvivik.android.datacounter.legacy.model.BillingCycle
import proto.PlanSettings
import java.time.DayOfWeek
import java.util.Calendar

@Suppress("IncorrectUseOfCalendar")
fun PlanSettings.nextCycleMillis(
    fromCalendar: Calendar
): Long {
    val unit = when {
        planCycleSettings == BillingCycle.Daily.ordinal -> Calendar.DATE
        planCycleSettings == BillingCycle.Weekly.ordinal -> Calendar.WEEK_OF_YEAR
        planCycleSettings == BillingCycle.Monthly.ordinal -> Calendar.MONTH
        planCycleSettings == BillingCycle.Yearly.ordinal -> Calendar.YEAR
        else -> throw IllegalStateException("Invalid cycle $planCycleSettings")
    }

    // This changes the caller's calendar in place, so the calendar no longer holds the cycle start
    // afterwards; callers must read the start before calling.
    fromCalendar.add(unit, 1)

    return fromCalendar.timeInMillis
}

private fun Int.toCalendarDayOfWeek(): Int {
    // The receiver is a java.time index with 0 as Monday; any value outside 0..6 throws when
    // indexing.
    return when (DayOfWeek.values()[this]) {
        DayOfWeek.MONDAY -> Calendar.MONDAY
        DayOfWeek.TUESDAY -> Calendar.TUESDAY
        DayOfWeek.WEDNESDAY -> Calendar.WEDNESDAY
        DayOfWeek.THURSDAY -> Calendar.THURSDAY
        DayOfWeek.FRIDAY -> Calendar.FRIDAY
        DayOfWeek.SATURDAY -> Calendar.SATURDAY
        DayOfWeek.SUNDAY -> Calendar.SUNDAY
    }
}

@Suppress("IncorrectUseOfCalendar")
fun PlanSettings.cycleStartCalendar(
    millis: Long
): Calendar {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = millis
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    when (planCycleSettings) {
        BillingCycle.Daily.ordinal -> {
            // a daily cycle starts at midnight of the given day
        }

        BillingCycle.Weekly.ordinal -> {
            // Sets the configured weekday within the calendar's current week; if that lands after
            // millis, the step below moves it back one week.
            calendar[Calendar.DAY_OF_WEEK] = planCycleStart.toCalendarDayOfWeek()
            // if it happened in future week
            if (calendar.timeInMillis > millis) {
                calendar.add(Calendar.WEEK_OF_MONTH, -1)
            }
        }

        BillingCycle.Monthly.ordinal -> {
            // Example: planCycleStart 15 and now 10 March gives 15 March, which is after now, so
            // the step below moves it to 15 February.
            calendar[Calendar.DAY_OF_MONTH] = planCycleStart
            // if it happened in future month
            if (calendar.timeInMillis > millis) {
                calendar.add(Calendar.MONTH, -1)
            }
        }

        BillingCycle.Yearly.ordinal -> {
            calendar[Calendar.DAY_OF_YEAR] = 1
            // if it happened in future year
            if (calendar.timeInMillis > millis) {
                calendar.add(Calendar.YEAR, -1)
            }
        }
    }

    return calendar
}

// 1073741824 bytes = 1 GiB
fun PlanSettings.isUnlimited() =
    dataPlanSettings >= 1073741824L ||
            dataPlanSettings < 0L
