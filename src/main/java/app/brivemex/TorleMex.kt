/*
 * Builds the two data sources: a filter-state repository backed by AppSettings, and a pinned-UID
 * store backed by a Preferences DataStore file named "pinned_uids".
 */
package app.brivemex

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import app.torlemex.PinnedUidStore
import app.torlemex.SettingsRepository
import app.datausage.filter.data.FilterStateRepository
import app.datausage.filter.data.TorleMexRepository
import settings.AppSettings

object TorleMex {
    /**
     * The delegate keeps one DataStore instance for this file, shared by every Context that reads
     * it.
     */
    private val Context.torleMexDataStore by preferencesDataStore("pinned_uids")

    fun createTorleMexRepository(context: Context): FilterStateRepository {
        val userPreferencesRepository = AppSettings.getInstance(context)
        return SettingsRepository(userPreferencesRepository)
    }

    fun createTorleMexLocalSource(context: Context): TorleMexRepository =
        PinnedUidStore(context.torleMexDataStore)
}
