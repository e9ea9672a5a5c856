/*
 * Computes the time range of the current usage cycle from the TimeProvider's clock and time zone.
 * resolveRange truncates now to midnight and picks a cycle start through a helper chosen by cycle
 * kind. It adds one cycle length for the end, then converts both bounds to instants, filling
 * missing bounds with the distant past or future.
 */
package timeperiod

import app.plan.BillingCycleDateRangeCalculator
import app.plan.UsageCycle
import calendar.time.TimeProvider
import calendar.time.TimeRange
import calendar.time.toLocalDateTime
import calendar.time.plusPeriod
import calendar.time.startOfYear
import calendar.time.withFields
import calendar.time.zeroTime
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Instant

class DateRangeResolver(
    private val timeProvider: TimeProvider,
) : BillingCycleDateRangeCalculator {
    /**
     * Starts at midnight of the anchor's date and steps forward increment days at a time,
     * returning the last step whose next step passes referenceTime. Example: anchor Jan 1,
     * increment 3, reference Jan 8 visits Jan 4 and Jan 7, then Jan 10 is past, so Jan 7 is
     * returned. An anchor already after referenceTime is returned unchanged.
     */
    private fun advanceUntil(
        referenceTime: LocalDateTime,
        anchorTime: LocalDateTime,
        increment: Int,
    ): LocalDateTime {
        var time = LocalDateTime(anchorTime.date, LocalTime.zeroTime())
        while (true) {
            val nextTime = time.plusPeriod(days = increment)
            if (nextTime > referenceTime) {
                return time
            }

            time = nextTime
        }
    }

    private fun previousMonthDay(
        referenceTime: LocalDateTime,
        targetDay: Int,
    ): LocalDateTime {
        require(targetDay in 1..31) { "Start day must be at least 1 at 31 at most" }

        val anchorTime = referenceTime.withFields(day = targetDay)
        // Example: reference Mar 10 with targetDay 15 gives Mar 15, which is later, so Feb 15 is
        // returned; targetDay 5 gives Mar 5 directly.
        return if (anchorTime > referenceTime) {
            anchorTime.plusPeriod(months = -1)
        } else {
            anchorTime
        }
    }

    private fun previousWeekday(
        referenceTime: LocalDateTime,
        targetDay: DayOfWeek,
    ): LocalDateTime {
        // Ordinals run Monday 0 to Sunday 6, and adding 7 keeps the result in 0..6. Example:
        // Wednesday (2) with target Friday (4) gives (2 - 4 + 7) % 7 = 5 days back.
        val daysToSubtract = (referenceTime.dayOfWeek.ordinal - targetDay.ordinal + 7) % 7
        val anchorTime = referenceTime.plusPeriod(days = -daysToSubtract)

        return if (anchorTime > referenceTime) {
            anchorTime.plusPeriod(days = -7)
        } else {
            anchorTime
        }
    }

    override suspend fun resolveRange(usageCycle: UsageCycle): TimeRange {
        // Cycle starts are computed from today's midnight, so the time of day does not shift a
        // boundary.
        val currentTime = timeProvider.toLocalDateTime()
        val startOfToday = LocalDateTime(currentTime.date, LocalTime.zeroTime())

        val cycleStart =
            when (usageCycle) {
                is UsageCycle.DailyCycle ->
                    advanceUntil(
                        referenceTime = startOfToday,
                        anchorTime = usageCycle.anchor.toLocalDateTime(timeProvider.timeZone()),
                        increment = usageCycle.cycles,
                    )

                is UsageCycle.WeeklyCycle ->
                    previousWeekday(
                        referenceTime = startOfToday,
                        targetDay = usageCycle.start,
                    )

                is UsageCycle.MonthlyCycle ->
                    previousMonthDay(
                        referenceTime = startOfToday,
                        targetDay = usageCycle.start,
                    )

                is UsageCycle.YearlyCycle -> startOfToday.startOfYear()

                is UsageCycle.ManualCycle -> usageCycle.date.toLocalDateTime(timeProvider.timeZone())

                is UsageCycle.TotalCycle -> null
            }

        // The end is the start plus one cycle length, and Weekly multiplies cycles by 7 even
        // though its start is the nearest matching weekday. Manual cycles have a start but no end,
        // and Total has neither.
        val cycleEnd =
            when (usageCycle) {
                is UsageCycle.DailyCycle -> cycleStart?.plusPeriod(days = usageCycle.cycles)
                is UsageCycle.WeeklyCycle -> cycleStart?.plusPeriod(days = usageCycle.cycles * 7)
                is UsageCycle.MonthlyCycle -> cycleStart?.plusPeriod(months = 1)
                is UsageCycle.YearlyCycle -> cycleStart?.plusPeriod(years = 1)

                is UsageCycle.ManualCycle -> null
                is UsageCycle.TotalCycle -> null
            }

        // Missing bounds become DISTANT_PAST or DISTANT_FUTURE, so a Total cycle covers all time
        // and a Manual cycle runs open-ended from its date.
        return TimeRange(
            (cycleStart?.toInstant(timeProvider.timeZone()) ?: Instant.DISTANT_PAST)..
                (cycleEnd?.toInstant(timeProvider.timeZone()) ?: Instant.DISTANT_FUTURE),
        )
    }
}
