/*
 * Stores retention progress in Preferences DataStore under fixed keys and rebuilds a Retention2
 * snapshot from them. Reads go through RetentionFlow, which maps each preferences emission through
 * readRetentionState, and observeRetention takes only the first result. Saving writes the started,
 * last-pinged and day-counter values, and a reset removes all four keys.
 */
package app.retention

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import retention2.EventRepository
import retention2.Retention2

/**
 * Persists retention reference timestamps using DataStore.
 */
class RetentionStore(
	private val dataStore: DataStore<Preferences>,
) : EventRepository {

	/**
	 * These key names are the identifiers stored on disk, so renaming one makes the value saved
	 * under the old name unreadable.
	 */
	private val startedKey = longPreferencesKey("retention_started_ms")
	private val lastPingedKey = longPreferencesKey("retention_last_pinged_ms")
	private val stoppedKey = longPreferencesKey("retention_stopped_ms")
	private val daysCounterKey = intPreferencesKey("days_counter")

	/** Wipes persisted retention state. */
	override suspend fun resetRetention() {
		dataStore.edit { prefs ->
			prefs.remove(startedKey)
			prefs.remove(lastPingedKey)
			prefs.remove(stoppedKey)
			prefs.remove(daysCounterKey)
		}
	}

	/** Returns the current retention snapshot, or null when none is stored. */
	override suspend fun observeRetention(): Retention2? = RetentionFlow(dataStore.data).firstOrNull()

	/** Persists updated retention state from a Retention2 snapshot. */
	override suspend fun saveRetention(retention: Retention2) {
		// DataStore applies the whole edit block as one write, so a reader never sees new
		// timestamps mixed with old ones.
		dataStore.edit { prefs ->
			prefs.writeRetentionState(retention)
		}
	}

	/**
	 * A snapshot needs both timestamps, so it returns null when either one is missing, as after
	 * resetRetention. A missing day counter defaults to 0: for example, started=1000 and
	 * lastPinged=2000 with no counter give currentRetentionDay 0.
	 */
	private fun readRetentionState(prefs: Preferences): Retention2? {
		val started = prefs[startedKey]
		val lastPinged = prefs[lastPingedKey]
		val daysCounter = prefs[daysCounterKey] ?: 0
		return if (started != null && lastPinged != null) {
			Retention2(
				startedTimestamp = started,
				lastTimestamp = lastPinged,
				currentRetentionDay = daysCounter,
			)
		} else {
			null
		}
	}

	private fun MutablePreferences.writeRetentionState(state: Retention2) {
		set(startedKey, state.startedTimestamp)
		set(lastPingedKey, state.lastTimestamp)
		set(daysCounterKey, state.currentRetentionDay)
	}

	/**
	 * This is an inner class so that it can call the outer readRetentionState. It emits one value,
	 * possibly null, for every preferences emission.
	 */
	private inner class RetentionFlow(
		private val data: Flow<Preferences>,
	) : Flow<Retention2?> {
		override suspend fun collect(collector: FlowCollector<Retention2?>) {
			data.collect { prefs ->
				collector.emit(readRetentionState(prefs))
			}
		}
	}
}
