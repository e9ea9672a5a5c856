package di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import app.usage.cache.UnlockedUrlDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import settings.SettingsStore
import warningdata.VeltaRaStore
import warningdata.WarningSettings
import warningdata.WarningState

/**
 * DataStore files and the stores built over them. DataStore allows one instance per file in a
 * process, so every store here is a singleton.
 */
@Module
@InstallIn(SingletonComponent::class)
class DataStoreModule {
    /** The data plan configuration (limit, cycle, start day). */
    @Provides
    @Singleton
    fun provideDataPlanDataStore(@ApplicationContext context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(produceFile = { context.preferencesDataStoreFile(DATA_PLAN_STORE) })

    /** The usage alerts the user configured. */
    @Provides
    @Singleton
    fun provideAlertsDataStore(@ApplicationContext context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(produceFile = { context.preferencesDataStoreFile(ALERTS_STORE) })

    @Provides
    @Singleton
    fun provideSettingsStore(@ApplicationContext context: Context): SettingsStore = SettingsStore(context)

    @Provides
    @Singleton
    fun provideWarningSettings(@ApplicationContext context: Context): WarningSettings = WarningSettings(context)

    @Provides
    @Singleton
    fun provideWarningState(@ApplicationContext context: Context): WarningState = WarningState(context)

    @Provides
    @Singleton
    fun provideVeltaRaStore(unlockedUrlDao: UnlockedUrlDao): VeltaRaStore = VeltaRaStore(unlockedUrlDao)

    companion object {
        const val DATA_PLAN_STORE = "data_plan_config"
        const val ALERTS_STORE = "usage_alerts"
    }
}
