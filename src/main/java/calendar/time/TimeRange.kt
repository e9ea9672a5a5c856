/*
 * Wraps a closed range of instants and delegates its range operations to it. The length is
 * computed once, as a Duration, when the range is built. The secondary constructor and the
 * zero-width empty range are built from epoch milliseconds.
 */
package calendar.time

import kotlin.time.Instant

data class TimeRange(val range: ClosedRange<Instant>) : ClosedRange<Instant> by range {
    val length = endInclusive - start

    constructor (start: Long, end: Long) : this(Instant.fromEpochMilliseconds(start)..Instant.fromEpochMilliseconds(end))

    fun isStartFinite(): Boolean {
        return start != Instant.DISTANT_PAST
    }

    fun isEndFinite(): Boolean {
        return endInclusive != Instant.DISTANT_FUTURE
    }

    companion object {
        val empty = TimeRange(0, 0)
    }
}
