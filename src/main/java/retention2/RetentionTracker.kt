/*
 * Drives retention tracking over a persisted Retention2 record. scheduleUpdates begins a fresh
 * record, tracking SessionStarted, when none exists or it is stale, then starts the scheduler.
 * start refreshes or creates the record only while Active. checkRetention skips only when
 * Inactive, clears stale records, and otherwise advances the day and saves it.
 */
package retention2

import kotlin.time.Duration.Companion.milliseconds

class RetentionTracker(
  private val config: RetentionTrackerConfig,
  private val eventTracker: EventTracker,
  private val stateProvider: StateProvider,
  private val scheduler: Scheduler,
  private val repository: EventRepository,
  private val timeProvider: TimeProvider,
) : Tracker {

  /**
   * With the default infinite timeout this is never true; with a 3-day timeout, a last update
   * exactly 72 hours ago is stale.
   */
  private fun Retention2.isSessionStale(now: Long): Boolean =
    config.sessionStaleTimeout.isFinite() && (now - lastTimestamp).milliseconds >= config.sessionStaleTimeout

  override suspend fun start() {
    if (stateProvider.currentState() != TrackerState.Active) {
      return
    }

    val now = timeProvider.now()
    val retention = repository.load() ?: Retention2(now)

    repository.save(retention.copy(lastTimestamp = now))
  }

  override suspend fun checkRetention() {
    val retention = repository.load() ?: return

    if (stateProvider.currentState() == TrackerState.Inactive) {
      return
    }

    val now = timeProvider.now()

    if (retention.isSessionStale(now)) {
      repository.clear()
      return
    }

    // While the stored day is 0, this is the whole days between start and last update plus one (30
    // hours gives day 2); after that it is the stored day plus one.
    val nextRetentionDay = retention.nextRetentionDay()

    if (config.trackableDays.contains(nextRetentionDay)) {
      eventTracker.track(RetentionEvent.RetentionDay(nextRetentionDay))
    }

    repository.save(retention.copy(lastTimestamp = now, currentRetentionDay = nextRetentionDay))
  }

  override suspend fun scheduleUpdates() {
    val now = timeProvider.now()
    val persisted = repository.load()

    if (persisted == null || persisted.isSessionStale(now)) {
      repository.save(
        Retention2(
          startedTimestamp = now,
        ),
      )
      eventTracker.track(RetentionEvent.SessionStarted)
    } else {
      repository.save(persisted.copy(lastTimestamp = now))
    }

    scheduler.start()
  }
}
