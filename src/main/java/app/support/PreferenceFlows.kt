package app.support

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Flows over SharedPreferences values: the current value first, then each change. */
object PreferenceFlows {
    @JvmStatic
    fun observeString(prefs: SharedPreferences, key: String, defaultValue: String): Flow<String> =
        callbackFlow {
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { p, changed ->
                if (changed == key) {
                    trySend(p.getString(key, defaultValue) ?: defaultValue)
                }
            }
            trySend(prefs.getString(key, defaultValue) ?: defaultValue)
            prefs.registerOnSharedPreferenceChangeListener(listener)
            awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
        }.distinctUntilChanged()
}
