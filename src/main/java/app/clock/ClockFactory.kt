/*
 * Returns a DateRangeResolver, typed as BillingCycleDateRangeCalculator, built on the given time
 * provider.
 */
package app.clock

import app.plan.BillingCycleDateRangeCalculator
import calendar.time.TimeProvider
import timeperiod.DateRangeResolver

object ClockFactory {
    fun createClock(timeProvider: TimeProvider): BillingCycleDateRangeCalculator {
        return DateRangeResolver(timeProvider)
    }
}
