/*
 * A closed set of billing-period variants, each holding the one value that fixes its start: a
 * weekday, a day of the month, a month-day, or a date anchor. Every variant hand-writes equals,
 * hashCode and toString over that single value, so instances compare by content and a `when` over
 * BillingPeriod can be exhaustive.
 */
package app.plan

import calendar.time.DayOfMonth
import java.time.MonthDay
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate

sealed interface BillingPeriod {

    class Weekly(
        val start: DayOfWeek,
    ) : BillingPeriod {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Weekly) return false

            if (start != other.start) return false

            return true
        }

        override fun hashCode(): Int {
            return start.hashCode()
        }

        override fun toString(): String {
            return "Weekly(start=$start)"
        }

    }

    class Monthly(
        val start: DayOfMonth,
    ) : BillingPeriod {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Monthly) return false

            if (start != other.start) return false

            return true
        }

        override fun hashCode(): Int {
            return start.hashCode()
        }

        override fun toString(): String {
            return "Monthly(start=$start)"
        }

    }

    /**
     * Uses java.time.MonthDay while the other variants use kotlinx or calendar types, so code
     * converting dates for this variant must deal with both libraries.
     */
    class Yearly(
        val start: MonthDay,
    ) : BillingPeriod {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Yearly) return false

            if (start != other.start) return false

            return true
        }

        override fun hashCode(): Int {
            return start.hashCode()
        }

        override fun toString(): String {
            return "Yearly(start=$start)"
        }

    }

    /**
     * The anchor is private, so outside code can compare, hash or print a Daily but cannot read
     * its date.
     */
    class Daily(private val anchor: LocalDate) : BillingPeriod {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Daily) return false

            if (anchor != other.anchor) return false

            return true
        }

        override fun hashCode(): Int {
            return anchor.hashCode()
        }

        override fun toString(): String {
            return "Daily(anchor=$anchor)"
        }
    }
}
