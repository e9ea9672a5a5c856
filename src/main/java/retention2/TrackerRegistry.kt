/*
 * Keeps one tracker per id in a map; registering an existing id replaces the earlier tracker.
 */
package retention2

/** Registry of [Tracker]s by id. */
object TrackerRegistry {
  private val trackers = mutableMapOf<String, Tracker>()

  fun getTracker(id: String) = trackers[id]

  fun registerTracker(
    id: String,
    tracker: Tracker,
  ) {
    trackers[id] = tracker
  }
}
