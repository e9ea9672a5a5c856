package app.usage.cache

import com.dalvivik.android.datacounter.config.WidgetConfig
import kotlinx.coroutines.flow.Flow

/**
 * Access to the WidgetConfig table of DataCounterDatabase; implemented by WidgetConfigDaoImpl.
 */
interface WidgetConfigDao {
    fun getAllWidgetConfigs(): List<WidgetConfig>

    fun findByWidgetId(widgetId: Int): WidgetConfig?

    fun observeWidgetConfig(widgetId: Int): Flow<WidgetConfig?>

    fun insert(widgetConfig: WidgetConfig)

    fun update(widgetConfig: WidgetConfig)

    fun deleteByWidgetId(widgetId: Int): Int

    fun getDeletedWidgetIds(): List<Int?>
}
