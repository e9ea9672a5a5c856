/*
 * Returns one random UUID string kept in shared preferences, creating and storing it on the first
 * call.
 */
package app.traffic2

import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.UUID

class UuidStore(private val sharedPreferences: SharedPreferences) {
    fun getOrCreateUuid(): String {
        // The lock on this instance keeps concurrent first calls from each creating and returning
        // a different id.
        synchronized(this) {
            val uuid = sharedPreferences.getString("uuid", null)
            if (uuid == null) {
                val newUuid = UUID.randomUUID().toString()
                sharedPreferences.edit {
                    putString("uuid", newUuid)
                }
                return newUuid
            }
            return uuid
        }
    }
}
