package app.datausage

import kotlinx.coroutines.flow.Flow

/**
 * Where the smart data warning settings (threshold and on/off, as [VeltaRaInfo]) are kept;
 * app.veltara.event.DataStoreSettingsRepository keeps them in Preferences DataStore. The other
 * names are the ones callers use for [observeSettings] and [saveSettings].
 */
interface DataWarningRepository {
    fun observeSettings(): Flow<VeltaRaInfo>

    suspend fun saveSettings(settings: VeltaRaInfo)

    fun observeVeltaRaInfo(): Flow<VeltaRaInfo> = observeSettings()

    fun observeVeltaRa(): Flow<VeltaRaInfo> = observeSettings()

    suspend fun saveVeltaRaInfo(settings: VeltaRaInfo) = saveSettings(settings)

    suspend fun update(settings: VeltaRaInfo) = saveSettings(settings)
}
