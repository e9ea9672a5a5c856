package app.usage2

/**
 * Time an app was used in a period, in seconds: [availableSeconds] in total and
 * [foregroundSeconds] of it in the foreground.
 */
data class TimeSpan(
    val availableSeconds: Long,
    val foregroundSeconds: Long,
)
