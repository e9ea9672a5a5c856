package di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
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
import proto.PlanSettings
import datausage.plan.PlanSettingsSerializer
import alerts2.AlertSettings
import repository.AlertSettingsSerializer
import app.netusage.NetworkUsageReader
import app.datausage.UrlCheckLocalSource
import app.datausage.DataWarningToggleRepository
import app.datausage.DataWarningRepository

/**
 * DataStore files and the stores built over them. DataStore allows one instance per file in a
 * process, so every store here is a singleton.
 */
@Module
@InstallIn(SingletonComponent::class)
class DataStoreModule {
    /** The data plan configuration (limit, cycle, start day), as the PlanSettings message. */
    @Provides
    @Singleton
    fun provideDataPlanDataStore(@ApplicationContext context: Context): DataStore<PlanSettings> =
        DataStoreFactory.create(serializer = PlanSettingsSerializer, produceFile = { context.dataStoreFile(DATA_PLAN_STORE) })

    /** The usage alerts the user configured. */
    @Provides
    @Singleton
    fun provideAlertsDataStore(@ApplicationContext context: Context): DataStore<AlertSettings> =
        DataStoreFactory.create(serializer = AlertSettingsSerializer, produceFile = { context.dataStoreFile(ALERTS_STORE) })

    @Provides
    @Singleton
    fun provideSettingsStore(@ApplicationContext context: Context): NetworkUsageReader = NetworkUsageReader(context)

    @Provides
    @Singleton
    fun provideWarningSettings(@ApplicationContext context: Context): DataWarningToggleRepository =
        app.veltara.event.DataWarningPreferences(context)

    @Provides
    @Singleton
    fun provideWarningState(@ApplicationContext context: Context): DataWarningRepository =
        app.veltara.event.DataStoreSettingsRepository(PreferenceDataStoreFactory.create(produceFile = { context.preferencesDataStoreFile(WARNING_STATE_STORE) }))

    @Provides
    @Singleton
    fun provideVeltaRaStore(unlockedUrlDao: UnlockedUrlDao): UrlCheckLocalSource = app.veltara.event.UrlCheckLocalRepository(unlockedUrlDao)

    companion object {
        const val DATA_PLAN_STORE = "plan_settings.pb"
        const val ALERTS_STORE = "usage_alerts.pb"
        const val WARNING_STATE_STORE = "data_warning_settings"
    }
}
