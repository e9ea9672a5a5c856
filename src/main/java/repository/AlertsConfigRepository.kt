package repository

import alerts2.AlertSettings
import androidx.datastore.core.DataStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

/**
 * The stored alert settings (plan limit, daily and custom alerts) in a proto DataStore.
 */
class AlertsConfigRepository(
    private val alertsDataStore: DataStore<AlertSettings>,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * Null until the DataStore has been read once.
     */
    val alertsConfig: StateFlow<AlertSettings?> =
        alertsDataStore.data.stateIn(CoroutineScope(SupervisorJob() + dispatcher), SharingStarted.Eagerly, null)

    suspend fun saveConfig(settings: AlertSettings) {
        withContext(dispatcher) {
            alertsDataStore.updateData { settings }
        }
    }
}
