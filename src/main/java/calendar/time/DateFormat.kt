/*
 * Renders an Instant as its year, zero-padded month number and zero-padded day, joined by one
 * separator character that defaults to a slash.
 */
package calendar.time

import kotlin.time.Instant
import kotlinx.datetime.format
import kotlinx.datetime.format.DateTimeComponents
import kotlinx.datetime.format.char

fun Instant.formatWithSeparator(separator: Char = '/'): String =
    format(DateTimeComponents.Format {
        year()
        char(separator)
        monthNumber()
        char(separator)
        day()
    })
