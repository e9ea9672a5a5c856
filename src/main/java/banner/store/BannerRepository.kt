/*
 * Stores each banner's visibility and dismissal count in a preferences store, under one boolean
 * key and one int key built from the banner id. Reads turn a preferences snapshot into a
 * BannerState, and writes set both keys in a single edit. A banner with no stored values reads as
 * visible with zero dismissals.
 */
package banner.store

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import banner.model.BannerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Preferences-backed repository for banner state.
 */
public class BannerRepository(
    private val dataStore: DataStore<Preferences>,
) : BannerDataSource {

    /**
     * Takes only the first snapshot, so it returns the current state once instead of following
     * later changes the way observeBanner does.
     */
    override suspend fun fetchBanner(id: String): BannerState =
        dataStore.data.map { prefs -> readBanner(prefs, id) }.first()

    override suspend fun saveBanner(banner: BannerState) {
        dataStore.edit { prefs -> writeBanner(prefs, banner) }
    }

    override fun observeBanner(id: String): Flow<BannerState> =
        dataStore.data.map { prefs -> readBanner(prefs, id) }

    private fun readBanner(prefs: Preferences, id: String): BannerState =
        BannerState(
            id = id,
            visible = prefs[visibleKey(id)] ?: true,
            dismissedCount = prefs[dismissedCountKey(id)] ?: 0,
        )

    private fun writeBanner(prefs: MutablePreferences, banner: BannerState) {
        prefs[visibleKey(banner.id)] = banner.visible
        prefs[dismissedCountKey(banner.id)] = banner.dismissedCount
    }

    private fun visibleKey(id: String) =
        booleanPreferencesKey(id.raw("visible"))

    private fun dismissedCountKey(id: String) =
        intPreferencesKey(id.raw("dismissed_count"))

    /**
     * For example, id "promo" with suffix "visible" gives the key name "banner_promo_visible".
     */
    private fun String.raw(suffix: String): String = "banner_${this}_$suffix"
}
