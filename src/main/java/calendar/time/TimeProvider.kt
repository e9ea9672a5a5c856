package calendar.time

import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.TimeZone

/**
 * Source of the current instant and of the zone it is read in; tests can supply a fixed one.
 */
interface TimeProvider {
    fun now(): Instant

    fun timeZone(): TimeZone

    companion object {
        /**
         * The device clock in the device's current zone.
         */
        fun create(clock: Clock = Clock.System): TimeProvider = object : TimeProvider {
            override fun now(): Instant = clock.now()

            override fun timeZone(): TimeZone = TimeZone.currentSystemDefault()
        }
    }
}
