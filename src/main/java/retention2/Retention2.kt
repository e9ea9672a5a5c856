package retention2

import kotlin.time.Duration.Companion.milliseconds

/**
 * @property startedTimestamp The epoch time in millis since the user started using the app.
 * @property lastTimestamp The epoch time in millis of the last time we updated this data.
 * @property currentRetentionDay The retention day that we last sampled.
 */
data class Retention2(
  val startedTimestamp: Long,
  val lastTimestamp: Long = startedTimestamp,
  val currentRetentionDay: Int = 0,
) {
  private val elapsedDays = (lastTimestamp - startedTimestamp).milliseconds.inWholeDays

  /**
   * After a sample, each call moves on by exactly one day whatever time passed. Before that,
   * elapsed whole days are truncated: 36 hours gives 1, so day 2.
   */
  fun nextRetentionDay() = if (currentRetentionDay > 0) {
    currentRetentionDay + 1
  } else {
    // Add +1 because these are counting days.
    // We'd wait until at least 1 "full" day passed before attempting to sample 1.
    elapsedDays.toInt() + 1
  }
}
