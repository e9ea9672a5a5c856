/*
 * Holds a closed range of local date-times and takes its range operations from
 * start..endInclusive. It becomes an instant-based TimeRange by resolving both ends in one time
 * zone.
 */
package calendar.time

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

data class LocalDateTimeRange(
    override val start: LocalDateTime,
    override val endInclusive: LocalDateTime,
) : ClosedRange<LocalDateTime> by start..endInclusive {

    fun toTimeRange(zone: TimeZone): TimeRange = TimeRange(
        (start.toInstant(zone))..
                (endInclusive.toInstant(zone))
    )

    companion object {
        val EPOCH_RANGE = LocalDateTimeRange(LocalDateTime(1970, 1, 1, 0, 0), LocalDateTime(1970, 1, 1, 0, 0))
    }
}
