/*
 * Builds a RetentionTracker from the given collaborators, sharing one TimeProvider across every
 * tracker this factory creates, and registers it under config.id, replacing any tracker already
 * held for that id.
 */
package retention2

class RetentionTrackerFactory {
  private val timeProvider = TimeProvider.create()

  fun create(
    config: RetentionTrackerConfig,
    eventTracker: EventTracker,
    stateProvider: StateProvider,
    scheduler: Scheduler,
    repository: EventRepository,
  ): Tracker {
    val tracker = RetentionTracker(
      config = config,
      eventTracker = eventTracker,
      stateProvider = stateProvider,
      scheduler = scheduler,
      repository = repository,
      timeProvider = timeProvider,
    )

    TrackerRegistry.registerTracker(
      id = config.id,
      tracker = tracker,
    )

    return tracker
  }
}
