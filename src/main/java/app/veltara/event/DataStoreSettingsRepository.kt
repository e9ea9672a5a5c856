/*
 * Stores the data warning settings in a Preferences DataStore under two keys and exposes them as a
 * flow of VeltaRaInfo. observeSettings maps every emitted preferences snapshot into a settings
 * object, and saveSettings writes both fields back.
 */
package app.veltara.event

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.datausage.DataWarningRepository
import app.datausage.VeltaRaInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DataStoreSettingsRepository(
    private val dataStore: DataStore<Preferences>
) : DataWarningRepository {
    companion object {
        /**
         * The key names are the stored identifiers, so renaming either one leaves previously saved
         * values unread and the defaults apply again.
         */
        private val WARNING_THRESHOLD = intPreferencesKey("warning_threshold")
        private val IS_ENABLED = booleanPreferencesKey("is_enabled")
    }

    // Missing values fall back to a threshold of 80 and enabled warnings.
    override fun observeSettings(): Flow<VeltaRaInfo> =
        dataStore.data.map { preferences ->
            VeltaRaInfo(
                threshold = preferences[WARNING_THRESHOLD] ?: 80,
                isEnabled = preferences[IS_ENABLED] ?: true
            )
        }

    override suspend fun saveSettings(settings: VeltaRaInfo) {
        // Both values are set inside one edit transaction, so observers get a single updated
        // snapshot with both fields changed.
        dataStore.edit { preferences ->
            preferences[WARNING_THRESHOLD] = settings.threshold
            preferences[IS_ENABLED] = settings.isEnabled
        }
    }
}
