package app.usage.cache

import app.datausage.UnlockedUrlModel
import kotlinx.coroutines.flow.Flow

/**
 * Access to the UnlockedUrlModel table of VeltaRaDatabase; implemented by UnlockedUrlDaoImpl.
 */
interface UnlockedUrlDao {
    suspend fun deleteUrl(url: String)

    suspend fun addUnlockedUrl(unlockedUrl: UnlockedUrlModel)

    fun getAll(): Flow<List<UnlockedUrlModel>>
}
