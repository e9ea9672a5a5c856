package app.events

import app.time.ClockFactories
import app.time.ClockFactory
import event.parameters.Event
import event.parameters.TrackedEvent
import event.parameters.toText
import kotlinx.coroutines.flow.first
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * Enforces per-event cooldowns by persisting the last accepted timestamp per event type.
 */
@OptIn(ExperimentalTime::class)
class EventThrottle(
    private val timeProvider: ClockFactory,
    private val dataStore: DataStore<Preferences>
) : Interceptor2 {

    /**
     * Convenience constructor that uses the default clock factory.
     */
    constructor(dataStore: DataStore<Preferences>) : this(
        timeProvider = ClockFactories.defaultFactory(),
        dataStore = dataStore
    )

    /**
     * The key depends only on toText(), so events with the same text share one cooldown.
     */
    private fun lastSubmittedKey(event: TrackedEvent) =
        longPreferencesKey("events_${event.toText()}_last_submitted_ms")
    /**
     * Returns [Event.skipped] while the event's cooldown is still running,
     * otherwise records the submission time and returns the event.
     */
    override suspend fun filterEvent(event: Event): Event =
        if (event !is TrackedEvent) event
        else {
            // Reads one snapshot of the stored preferences.
            val prefs = dataStore.data.first()
            val now = timeProvider.create()
            val lastTs = prefs[lastSubmittedKey(event)]
            // Null when nothing is stored yet, so an event type's first occurrence always passes.
            val timeElapsed = lastTs?.let { now - Instant.fromEpochMilliseconds(it) }

            // Elapsed time equal to the cooldown passes: with a 10s cooldown, a last time of 0 ms
            // and now at 10000 ms, the event is emitted.
            if (timeElapsed != null && timeElapsed < event.cooldown)
                Event.skipped()
            else {
                // event is eligible for emission; record timestamp and return event
                dataStore.edit { p -> p[lastSubmittedKey(event)] = now.toEpochMilliseconds() }
                // The timestamp is written before returning, so the next call measures from this
                // emission.
                event
            }
        }
}
