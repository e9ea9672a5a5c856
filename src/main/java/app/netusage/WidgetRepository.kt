/*
 * Gives suspending access to stored widget configurations, running each DAO call on the IO
 * dispatcher. The DAO is fetched once at construction; if it is missing, reads return null or an
 * empty list, writes do nothing and observation yields an empty flow.
 */
package app.netusage

import android.content.Context
import app.usage.cache.WidgetConfigDao
import com.dalvivik.android.datacounter.config.WidgetConfig
import com.dalvivik.android.datacounter.database.DataCounterDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow

class WidgetRepository(context: Context) {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Null when getDatabase returns null; every member then falls back instead of throwing.
     */
    private val dao: WidgetConfigDao? = DataCounterDatabase.getDatabase(context)?.widgetConfigDao

    suspend fun getWidgetData(widgetId: Int) {
        withContext(dispatcher) {
            dao?.findByWidgetId(widgetId)
        }
    }

    suspend fun loadWidget(widgetId: Int): WidgetConfig? = withContext(dispatcher) {
        dao?.findByWidgetId(widgetId)
    }

    suspend fun getAllWidgetConfigs(): List<WidgetConfig> = withContext(dispatcher) {
        dao?.getAllWidgetConfigs() ?: emptyList()
    }

    /**
     * Ids keep the order and any duplicates of the config list.
     */
    suspend fun getAllWidgetIds(): List<Int> = withContext(dispatcher) {
        dao?.getAllWidgetConfigs()?.map { it.widgetId } ?: emptyList()
    }

    suspend fun saveWidget(config: WidgetConfig) = withContext(dispatcher) {
        dao?.insert(config)
    }

    // On an upstream error a single null is emitted instead of failing the flow.
    fun observeWidget(widgetId: Int): Flow<WidgetConfig?> =
        dao?.observeWidgetConfig(widgetId)?.catch { emit(null) } ?: emptyFlow()

    /**
     * Deletes by widgetId only, so other fields of config are ignored.
     */
    suspend fun deleteWidget(config: WidgetConfig) = withContext(dispatcher) {
        dao?.deleteByWidgetId(config.widgetId)
    }
}
