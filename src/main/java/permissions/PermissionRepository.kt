/*
 * Stores one boolean rationale flag per permission in a Preferences DataStore, under the key
 * "permission_rationale_" followed by the permission name. Observing maps every DataStore emission
 * to PermissionData. It falls back to false when the key is absent or building the value throws.
 * Saving rethrows any failure as an Exception that names the permission.
 */
package permissions

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PermissionRepository(
    private val permissionDataStore: DataStore<Preferences>
) {

    private companion object

    fun observePermissionData(permission: String): Flow<PermissionData> {
        return permissionDataStore.data.map { preferences ->
            try {
                PermissionData(
                    permission = permission,
                    rationale = preferences[booleanPreferencesKey("permission_rationale_$permission")] ?: false
                )
            } catch (e: Exception) {
                PermissionData(
                    permission = permission,
                    rationale = false
                )
            }
        }
    }

    @Throws(Exception::class)
    suspend fun savePermissionData(data: PermissionData) {
        try {
            permissionDataStore.edit { preferences ->
                preferences[booleanPreferencesKey("permission_rationale_${data.permission}")] = data.rationale
            }
        } catch (e: Exception) {
            // The original failure is kept as the cause.
            throw Exception("Failed to save permission data for ${data.permission}", e)
        }
    }
}
