package app.datausage

import kotlinx.coroutines.flow.Flow

/**
 * The pages the user chose to open despite a heavy-page warning, each with the time until which
 * it stays unlocked; app.veltara.event.UrlCheckLocalRepository keeps them in VeltaRaDatabase. The
 * other names are the ones callers use.
 */
interface UrlCheckLocalSource {
    fun observeUrls(): Flow<List<UnlockedUrlModel>>

    suspend fun insertUrl(url: String, unlockTime: Long)

    suspend fun deleteUrl(url: String)

    fun getUnlockedUrls(): Flow<List<UnlockedUrlModel>> = observeUrls()

    suspend fun saveUnlockedUrl(url: String, unlockTime: Long) = insertUrl(url, unlockTime)

    /** An unlock whose time has passed is dropped, so the page is checked afresh. */
    suspend fun refreshUrl(url: String) = deleteUrl(url)
}
