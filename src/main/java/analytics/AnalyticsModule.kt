/*
 * Builds the app's Analytics object by giving buildConfig a lambda that sets up the pipeline it
 * passes in. configureAnalytics first calls install, then adds the AppsFlyer hook, then applies
 * AnalyticsConfig with fixed platform info and two attributions, and finally adds an EventThrottle
 * interceptor. Each createAnalytics call makes one Preferences DataStore, backed by the
 * "analytics_interceptors" file, and the throttle reads it. getAppsFlyer and getMixpanel return
 * the library instances that callers hand back to createAnalytics.
 */
package analytics

import analytics.appsflyer.withAppsFlyer
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import app.analytics2.install
import app.attribution.AppsFlyerIdAttribute
import app.attribution.InstallDateAttribute
import app.events.EventThrottle
import com.appsflyer.AppsFlyerLib
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.io.File
import kotlin.collections.listOf
import app.billing.config.buildConfig
import app.interception.Analytics
import app.analytics.PlatformInfo
import app.interception.PipelineBuilder
import app.analytics.AnalyticsConfig

object AnalyticsModule {
    /**
     * preferencesDataStoreFile places this under the app's files directory in datastore/, with a
     * .preferences_pb suffix.
     */
    private fun analyticsCacheDir(context: Context): File =
        context.preferencesDataStoreFile("analytics_interceptors")

    /**
     * The file path is only resolved when the store first needs it, through the produceFile
     * lambda.
     */
    private fun Context.buildDataStore(): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(produceFile = { analyticsCacheDir(this) })

    private fun configureAnalytics(
        context: Context,
        lib: AppsFlyerLib,
        mixpanelApi: MixpanelAPI,
        dataStore: DataStore<Preferences>,
        pipeline: app.interception.PipelineBuilder,
    ) {
        // All steps act on the same pipeline in this order, so EventThrottle is the last
        // interceptor added.
        pipeline.install()
        pipeline.withAppsFlyer(context, lib)
        // The platform values are constants here and are not read from the device or installer.
        AnalyticsConfig.apply(
            pipeline,
            mixpanelApi,
            platform =
                PlatformInfo(
                    system = "Android",
                    installSource = "Google Play",
                    isTestFlight = false,
                ),
            attributions =
                listOf(
                    AppsFlyerIdAttribute(lib, context),
                    InstallDateAttribute(context),
                ),
        )
        // The throttle gets the DataStore made in createAnalytics, so its saved state lives in the
        // analytics_interceptors file.
        pipeline.addInterceptor(EventThrottle(dataStore))
    }

    fun createAnalytics(
        context: Context,
        mixpanelApi: MixpanelAPI,
        appsFlyerLib: AppsFlyerLib,
    ): Analytics {
        // The data store is created once, before the pipeline is built.
        val dataStore = context.buildDataStore()
        // The lambda captures dataStore, so each pipeline that buildConfig hands to it shares that
        // one store.
        return buildConfig { pipeline ->
            configureAnalytics(context, appsFlyerLib, mixpanelApi, dataStore, pipeline)
        }
    }

    /**
     * Returns the AppsFlyer SDK's process-wide instance.
     */
    fun getAppsFlyer(): AppsFlyerLib = AppsFlyerLib.getInstance()

    /**
     * The final true is Mixpanel's flag for tracking automatic events.
     */
    fun getMixpanel(context: Context): MixpanelAPI =
        MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN", true)
}
