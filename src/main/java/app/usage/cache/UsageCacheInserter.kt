package app.usage.cache

import app.logging.Logger
import com.dalvivik.android.datacounter.legacy.model.GlobalAppUsageModel

object UsageCacheInserter {
    suspend fun insertAll(dao: GlobalAppUsageDao, entities: List<GlobalAppUsageModel>) {
        insertAllChunked(dao, entities)
    }

    private suspend fun insertAllChunked(dao: GlobalAppUsageDao, entities: List<GlobalAppUsageModel>) {
        // Every package in the list has its rows deleted before any insert, so the new rows fully
        // replace the old ones.
        Logger.d("About to inset ${entities.size} in GlobalAppUsage cache")
        // Remove existing rows for the packages in chunks, then insert the new rows
        entities.map { it.packageName }.chunked(10).forEach {
            dao.deleteByPackages(it)
        }
        dao.replaceAll(entities)
    }
}
