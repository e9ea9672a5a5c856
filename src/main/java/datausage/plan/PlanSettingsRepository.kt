package datausage.plan

import androidx.datastore.core.DataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import proto.PlanSettings

class PlanSettingsRepository(
    private val dataPlanSettingsDataStore: DataStore<PlanSettings>,
    private val coroutineScope: CoroutineScope
) {
    /**
     * Started eagerly with null, so settings holds null until the DataStore emits its first value,
     * and while no plan has been saved (the store's default instance); collectors must handle that.
     */
    private val settingsFlow =
        dataPlanSettingsDataStore.data.map { it.takeIf { settings -> settings != PlanSettings.getDefaultInstance() } }
            .stateIn(coroutineScope, SharingStarted.Eagerly, null)

    val settings: StateFlow<PlanSettings?>
        get() = settingsFlow

    suspend fun updateSettings(settings: PlanSettings) {
        dataPlanSettingsDataStore.updateData { settings }
    }
}
