package util

import app.support.SystemTime

/** The device's wall clock. */
class DefaultSystemTime : SystemTime {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
