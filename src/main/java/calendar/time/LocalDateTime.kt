/*
 * Converts the provider's current instant to a local date-time in the provider's own time zone.
 */
package calendar.time

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toLocalDateTime

fun TimeProvider.toLocalDateTime(): LocalDateTime {
    return (now()).toLocalDateTime(timeZone())
}
