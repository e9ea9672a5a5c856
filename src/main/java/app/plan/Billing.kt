/*
 * Pairs a billing period with a reset time and compares, hashes and prints instances by those two
 * values alone.
 */
package app.plan

import calendar.time.DayOfMonth
import calendar.time.zeroTime
import kotlinx.datetime.LocalTime

class Billing(
    val period: BillingPeriod,
    private val resetTime: LocalTime,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Billing) return false

        if (period != other.period) return false
        // resetTime is private but still counts, so two instances with equal periods and different
        // reset times are unequal.
        if (resetTime != other.resetTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = period.hashCode()
        result = 31 * result + resetTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "Billing(period=$period, resetTime=$resetTime)"
    }

    companion object {
        /**
         * Shared fallback instance: monthly billing from DayOfMonth.firstDay, resetting at
         * LocalTime.zeroTime().
         */
        val default = Billing(
            BillingPeriod.Monthly(DayOfMonth.firstDay),
            LocalTime.zeroTime(),
        )
    }
}
