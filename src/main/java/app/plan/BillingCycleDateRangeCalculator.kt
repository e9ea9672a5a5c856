package app.plan

import calendar.time.TimeRange

/**
 * Turns a usage cycle into the time range of the cycle that holds the current time.
 */
interface BillingCycleDateRangeCalculator {
    suspend fun resolveRange(usageCycle: UsageCycle): TimeRange
}
