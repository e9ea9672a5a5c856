/*
 * Keeps pinned integer UIDs in a preferences DataStore as one comma-joined string under a single
 * key. Reads and the observed flow both parse that string with readTorleMex, and pinUid and
 * unpinUid each load the whole current list and then write the whole list back.
 */
package app.torlemex

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.datausage.filter.data.TorleMexRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class PinnedUidStore(
    private val dataStore: DataStore<Preferences>,
) : TorleMexRepository {
    override fun observeTorleMex(): Flow<List<Int>> = TorleMexFlow()

    override suspend fun loadTorleMex(): List<Int> = readTorleMex(dataStore.data.first())

    override suspend fun pinUid(uid: Int) {
        // distinct keeps a repeated pin from adding a second entry: with [3, 5] stored, pinning 5
        // writes back [3, 5].
        writeUids((loadTorleMex() + uid).distinct())
    }

    override suspend fun unpinUid(uid: Int) {
        writeUids(loadTorleMex() - uid)
    }

    // Stored as a comma-separated string; entries that are not integers are skipped.
    private fun readTorleMex(preferences: Preferences): List<Int> {
        val raw = preferences[PINNED_UIDS_KEY].orEmpty()
        // A missing key becomes an empty string, and splitting that yields [""], which toIntOrNull
        // drops, so the result is an empty list.
        return raw.split(',').mapNotNull { item ->
            item.toIntOrNull()
        }
    }

    private suspend fun writeUids(uids: List<Int>) {
        val value = uids.joinToString(",")

        dataStore.edit { preferences ->
            preferences[PINNED_UIDS_KEY] = value
        }
    }

    private inner class TorleMexFlow : Flow<List<Int>> {
        override suspend fun collect(collector: FlowCollector<List<Int>>) {
            // Each preferences emission is parsed again, so collectors get the full list after
            // every DataStore change.
            dataStore.data.collect { preferences ->
                collector.emit(readTorleMex(preferences))
            }
        }
    }

    companion object {
        private val PINNED_UIDS_KEY = stringPreferencesKey("pinned_uids")
    }
}
