package retention2

import kotlin.time.Duration

data class RetentionTrackerConfig(
  val id: String,

  /** The app's configured trackable retention days to sample. Deviate from the default behavior to track custom retention days. */
  val trackableDays: List<Int> = listOf(2, 4, 6, 8, 10, 12, 14, 21, 30, 60, 90),

  /**
   * The amount of time between events before we consider a session stale.
   *
   * By default, we send out a single event for each "next day" retention we can track, no matter how "long" that day takes.
   * That means a long gap between two sessions still only moves the tracked retention on by one day.
   *
   * With a finite timeout, a session whose last update is at least this long ago is stale: its stored retention is
   * discarded and a new session starts from day 0.
   *
   * See: [Retention2] for reference.
   */
  val sessionStaleTimeout: Duration = Duration.INFINITE,
) {
  companion object {
    /**
     * Backed by BlackHoleList, so every retention day passes a contains check; size, indexing and
     * iteration throw UnsupportedOperationException.
     */
    private val emptyTrackableDays: List<Int> = BlackHoleList

    /** A list that contains every retention day. */
    val defaultTrackableDays get() = emptyTrackableDays
  }
}
