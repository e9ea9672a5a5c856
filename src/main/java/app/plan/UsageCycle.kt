/*
 * A closed set of usage-cycle variants: weekly (weekday and count), monthly (an Int start), daily
 * (count and anchor instant), manual (a single instant), and two parameterless ones, yearly and
 * total. The variants with parameters are classes with hand-written value equality, while the two
 * parameterless ones are objects with fixed hashes. Each toString drops the Cycle suffix, so
 * MonthlyCycle prints in the same form as BillingPeriod.Monthly and the two cannot be told apart
 * by their text.
 */
@file:OptIn(ExperimentalTime::class)

package app.plan

import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.datetime.DayOfWeek

sealed interface UsageCycle {
    /**
     * The hash is 31 * start hash + cycles, so MONDAY with 2 and MONDAY with 3 differ by exactly
     * 1.
     */
    class WeeklyCycle(val start: DayOfWeek, val cycles: Int) : UsageCycle {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WeeklyCycle) return false

            if (start != other.start) return false
            if (cycles != other.cycles) return false

            return true
        }

        override fun hashCode(): Int {
            var result = start.hashCode()
            result = 31 * result + cycles
            return result
        }

        override fun toString(): String {
            return "Weekly(start=$start, cycles=$cycles)"
        }

    }

    /**
     * start is a bare Int with no range check here, and hashCode returns it unchanged, so
     * MonthlyCycle(5) hashes to 5.
     */
    class MonthlyCycle(val start: Int) : UsageCycle {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MonthlyCycle) return false

            if (start != other.start) return false

            return true
        }

        override fun hashCode(): Int {
            return start
        }

        override fun toString(): String {
            return "Monthly(start=$start)"
        }

    }

    /**
     * The hash starts from cycles: cycles 1 with an anchor hash h gives 31 + h.
     */
    class DailyCycle(val cycles: Int, val anchor: Instant) : UsageCycle {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DailyCycle) return false

            if (cycles != other.cycles) return false
            if (anchor != other.anchor) return false

            return true
        }

        override fun hashCode(): Int {
            var result = cycles
            result = 31 * result + anchor.hashCode()
            return result
        }

        override fun toString(): String {
            return "Daily(cycles=$cycles, anchor=$anchor)"
        }

    }

    /**
     * Carries no data, so every reference to it compares equal and prints as Yearly.
     */
    object YearlyCycle : UsageCycle {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is YearlyCycle) return false

            return true
        }

        // Fixed hash for the singleton.
        override fun hashCode(): Int {
            return 1651870530
        }

        override fun toString(): String {
            return "Yearly"
        }

    }


    /**
     * Equality and hash rest on the single instant, so two ManualCycle values for the same moment
     * work interchangeably as map keys.
     */
    class ManualCycle(val date: Instant) : UsageCycle {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ManualCycle) return false

            if (date != other.date) return false

            return true
        }

        override fun hashCode(): Int {
            return date.hashCode()
        }

        override fun toString(): String {
            return "Manual(date=$date)"
        }

    }


    /**
     * Like YearlyCycle, carries no data and prints as Total.
     */
    object TotalCycle : UsageCycle {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TotalCycle) return false

            return true
        }

        // Fixed hash for the singleton.
        override fun hashCode(): Int {
            return 880268172
        }

        override fun toString(): String {
            return "Total"
        }
    }
}
