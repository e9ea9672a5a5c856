/*
 * Gives each Context one preferences DataStore file named "retention", exposed to Java callers as
 * retentionDataStoreOf.
 */
package retention

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.retentionDataStore: DataStore<Preferences> by preferencesDataStore(
  name = "retention",
)
@JvmName("retentionDataStoreOf")
fun Context.getRetentionDataStore(): DataStore<Preferences> = retentionDataStore
