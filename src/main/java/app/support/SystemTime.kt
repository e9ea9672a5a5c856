package app.support

/**
 * The wall clock, as the usage and alert code reads it; tests can supply a fixed one.
 */
interface SystemTime {
    fun currentTimeMillis(): Long
}
