package calendar.time

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.until

fun LocalDateTime.startOfYear(): LocalDateTime {
    return LocalDateTime(year, 1, 1, 0, 0, 0, 0)
}

/**
 * Copies this date-time with the given fields; the day is clamped to the length of the month.
 */
@Suppress("LongParameterList")
internal fun LocalDateTime.withFields(
    year: Int = this.year,
    month: Int = this.monthNumber,
    day: Int = this.day,
    hour: Int = this.hour,
    minute: Int = this.minute,
    second: Int = this.second,
    nanosecond: Int = this.nanosecond,
): LocalDateTime {
    // The day is clamped to the target month, so day 31 with month 4 becomes 30.
    val adjustedDay = day.coerceAtMost(daysInMonth(year, month))
    val newDate = LocalDate(year, month, adjustedDay)
    val newTime = LocalTime(hour, minute, second, nanosecond)
    return LocalDateTime(newDate, newTime)
}

/**
 * Any month outside 1..12 throws.
 */
private fun daysInMonth(year: Int, month: Int): Int {
    return when (month) {
        1, 3, 5, 7, 8, 10, 12 -> 31
        4, 6, 9, 11 -> 30
        2 -> if (isLeapYear(year)) 29 else 28
        else -> throw IllegalArgumentException("Invalid month: $month")
    }
}

/**
 * Returns the Monday that starts the first calendar week of [year].
 *
 * The first calendar week is the one that includes the first Thursday of that year,
 * i.e. the week that has the year's first 4 days in it.
 */
private fun firstWeekStart(year: Int): LocalDate {
    val januaryFirst = LocalDate(year, 1, 1)
    // Monday has ordinal 0, so this steps back to the Monday of the week holding 1 January.
    val weekStart = januaryFirst.minus(januaryFirst.dayOfWeek.ordinal, DateTimeUnit.DAY)
    // Ordinal up to 3 means 1 January falls Monday to Thursday, so that week holds at least four
    // days of the year.
    return if (januaryFirst.dayOfWeek.ordinal <= 3) {
        weekStart
    } else {
        weekStart.plus(1, DateTimeUnit.WEEK)
    }
}

/**
 * Returns the number of the calendar week that contains this date.
 */
fun LocalDate.dayOfYear(): Int {
    val firstWeekOfNextYear = firstWeekStart(this.year + 1)
    // Late-December days on or after next year's first Monday already belong to week 1.
    if (firstWeekOfNextYear <= this) {
        return 1
    }
    val firstWeek = firstWeekStart(this.year)
    // Early-January days before this year's first week are counted from last year's, giving 52 or
    // 53.
    val weekOneStart = if (this < firstWeek) {
        firstWeekStart(this.year - 1)
    } else {
        firstWeek
    }
    // Only whole weeks count, so 10 days after the start is week 2.
    val weeksFromStart = weekOneStart.until(this, DateTimeUnit.WEEK)
    return (weeksFromStart + 1).toInt()
}

fun LocalTime.Companion.zeroTime(): LocalTime = LocalTime(0, 0, 0, 0)

private fun isLeapYear(year: Int): Boolean {
    // Years divisible by 100 are leap only when also divisible by 400.
    return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)
}

fun LocalDateTime.plusPeriod(
    days: Int = 0,
    months: Int = 0,
    years: Int = 0,
): LocalDateTime {
    val date = date.plus(
        DatePeriod(years = years, months = months, days = days)
    )

    // The time of day is kept unchanged; only the date moves.
    return LocalDateTime(
        date = date,
        time
    )
}

fun LocalDateTime.plusDatePeriod(
    datePeriod: DatePeriod,
): LocalDateTime {
    val date = date.plus(datePeriod)

    return LocalDateTime(
        date = date,
        time
    )
}

fun DatePeriod.multiplyPeriod(other: Int): DatePeriod {
    return DatePeriod(
        days = days * other,
        months = months * other,
        years = years * other,
    )
}
