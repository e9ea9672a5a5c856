/*
 * Exposes a single Preferences DataStore stored in the file permission_prefs, reached through any
 * Context.
 */
package permissions

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal object PermissionDataStoreHolder {

    /**
     * The delegate keeps one instance per process, because two active DataStores for the same file
     * fail at runtime.
     */
    private val Context.permissionDataStore: DataStore<Preferences> by preferencesDataStore(
        name = "permission_prefs"
    )

    fun getDataStore(context: Context): DataStore<Preferences> = context.permissionDataStore
}
