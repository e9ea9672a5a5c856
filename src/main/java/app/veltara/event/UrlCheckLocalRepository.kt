/*
 * Adapts the unlocked URL DAO to the local URL source interface and wraps each inserted URL and
 * its unlock time in an UnlockedUrlModel.
 */
package app.veltara.event

import app.datausage.UnlockedUrlModel
import app.datausage.UrlCheckLocalSource
import app.usage.cache.UnlockedUrlDao

class UrlCheckLocalRepository(private val dao: UnlockedUrlDao) : UrlCheckLocalSource {
    override fun observeUrls() = dao.getAll()

    override suspend fun insertUrl(url: String, unlockTime: Long) {
        dao.addUnlockedUrl(UnlockedUrlModel(url = url, unlockTime = unlockTime))
    }

    override suspend fun deleteUrl(url: String) {
        dao.deleteUrl(url)
    }
}
