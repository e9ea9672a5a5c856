/*
 * Turns a Duration into a short label in its largest nonzero unit (hours, minutes or seconds) with
 * at most two decimals, and maps an infinite Duration to null. For example, 90 minutes gives 1 +
 * 30/60.0 = 1.5, shown as "1.50 h".
 */
package calendar.time

import kotlin.time.Duration

fun Duration.format(): String {
    val seconds = this.inWholeSeconds
    val minutes = this.inWholeMinutes
    val hours = this.inWholeHours

    return when {
        hours > 0 -> {
            "${(hours + (minutes % 60) / 60.0).formatDecimal()} h"
        }

        minutes > 0 -> {
            "${(minutes % 60 + (seconds % 60) / 60.0).formatDecimal()} m"
        }

        else -> {
            "${seconds % 60} s"
        }
    }
}

private fun Double.formatDecimal(): String {
    val str = "%.2f".format(this)
    // A whole value such as "2.00" drops its last three characters to give "2", while "1.50" is
    // kept.
    return if (str.endsWith("00")) {
        str.dropLast(3)
    } else {
        str
    }
}

val Duration.finiteOrNull: Duration?
    get() = if (this == Duration.INFINITE) {
        null
    } else {
        this
    }
