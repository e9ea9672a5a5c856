/*
 * Starts the app's process-wide services when the application is created, once Hilt has injected
 * the dependencies it needs. onCreate runs a fixed sequence: logging, the process lifecycle
 * observer, crash reporting and remote config, analytics, a background version migration, the
 * preference listener, speed-service setup, scheduled work and services, AppsFlyer, and
 * foreground-only data collection. WorkManager also gets its configuration from this class, so
 * periodic workers are built through Hilt's worker factory. Several steps read
 * Preferences.getInstance and ProStatus directly rather than through injected fields.
 */
package com.dalvivik.android.datacounter

import kotlinx.coroutines.Dispatchers
import app.alerts.TrafficAlertMonitor
import android.app.ActivityManager
import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.AppLifecycleHelper
import app.remoteconfig.RemoteConfigValues
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dalvivik.android.datacounter.legacy.service.GlobalUsagePrefetchWork
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalvivik.android.datacounter.legacy.service.DataUsageService
import com.dalvivik.android.datacounter.legacy.service.InternetSpeedService
import config.AppConfig
import crash.CrashReporter
import dagger.hilt.android.HiltAndroidApp
import datacollection.DataCollectionManager
import androidx.hilt.work.HiltWorkerFactory
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import planusage.PlanUsageForegroundServiceManager
import preferences.Preferences
import process.ProcessObserver
import remoteconfig.RemoteConfigStarter
import startup.StartupCoordinator
import util.LogsUtil
import util.ProStatus
import util.QaLogger
import widget.WidgetAnalytics
import xa.AlarmScheduler
import timber.log.Timber

/**
 * As the Configuration.Provider, this class supplies WorkManager with the worker factory that
 * workManagerConfiguration builds.
 */
@HiltAndroidApp
class DataCounterApplication : BaseApplication(), Configuration.Provider {
    @Inject
    lateinit var widgetAnalytics: WidgetAnalytics

    @Inject
    lateinit var appConfig: AppConfig

    @Inject
    lateinit var appLifecycleHelper: AppLifecycleHelper

    @Inject
    lateinit var dataCollectionManager: DataCollectionManager

    @Inject
    lateinit var logsUtil: LogsUtil

    @Inject
    lateinit var planUsageForegroundServiceManager: PlanUsageForegroundServiceManager

    /**
     * Used only in workManagerConfiguration, so workers such as GlobalUsagePrefetchWork are
     * created by Hilt with their dependencies.
     */
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var workManager: WorkManager

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var dataSyncHelper: StartupCoordinator

    @Inject
    lateinit var remoteConfigStarter: RemoteConfigStarter

    @Inject
    lateinit var processObserver: ProcessObserver

    @Inject
    lateinit var widgetUpdateScheduler: AlarmScheduler

    @Inject
    lateinit var usageAlertsObserver: TrafficAlertMonitor

    /**
     * processObserver is added to the lifecycle of the whole process, not of one activity, so it
     * sees the app as a whole move between foreground and background.
     */
    private fun initProcessLifecycle() {
        ProcessLifecycleOwner.get()
            .lifecycle
            .addObserver(processObserver)

        widgetAnalytics.start()
    }

    private fun initAppsFlyer() {
        AppsFlyerLib.getInstance().apply {
            init("YOUR_APPSFLYER_DEV_KEY", null, this@DataCounterApplication)
            start(this@DataCounterApplication)
        }
    }

    private fun startServices() {
        widgetUpdateScheduler.schedule()

        // The unique name with the UPDATE policy means a later launch changes the already enqueued
        // request instead of adding a second one. The interval is read from remote config in
        // milliseconds, so a value of 3600000 gives one run per hour.
        workManager.enqueueUniquePeriodicWork("global_usage_prefetch", ExistingPeriodicWorkPolicy.UPDATE,
            PeriodicWorkRequestBuilder<GlobalUsagePrefetchWork>(RemoteConfigValues(FirebaseRemoteConfig.getInstance()).prefetchWorkIntervalMs, TimeUnit.MILLISECONDS).build())

        usageAlertsObserver.observeHasAlerts()

        planUsageForegroundServiceManager.start()

        DataUsageService.start(this)
    }

    private fun startRemoteConfig() {
        remoteConfigStarter.start()
    }

    private fun startInternetSpeedServiceIfNeeded() {
        // Both conditions must hold: a pro user who has turned the speed preference off does not
        // get the service started.
        if (ProStatus.isPro(this) && Preferences.getInstance(this).isInternetSpeedEnabled()) {
            InternetSpeedService.start(this)
        }
    }

    /**
     * Checks the importance of this process once, at call time. If the process is not
     * IMPORTANCE_FOREGROUND, the function is dropped, not deferred.
     */
    private fun runIfForeground(function: () -> Unit) {
        val foregroundCheck = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(foregroundCheck)
        if (foregroundCheck.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            function()
        }
    }

    private fun migrateIfNeeded() {
        // Runs on Dispatchers.IO so preference reads do not block onCreate. The scope is not
        // stored, so nothing cancels this job.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val preferences = Preferences.getInstance(this@DataCounterApplication)
                val currentVersionCode = 1852
                val lastVersionRun = preferences.getLastVersionRun()
                Timber.i("Current version: %d. Last version run: %d", currentVersionCode, lastVersionRun)
                // A stored 1800 is less than 1852, so the app is marked upgraded and 1852 is
                // stored. A stored 1852 changes nothing. A stored -1 skips setUpgraded but still
                // stores 1852.
                if (lastVersionRun < currentVersionCode) {
                    if (lastVersionRun != -1) {
                        // The inner try keeps a failure in setUpgraded from skipping
                        // setLastVersionRun.
                        try {
                            preferences.setUpgraded(true)
                        } catch (e1: Exception) {
                            CrashReporter.logException(e1)
                            Timber.e(e1)
                        }
                    }
                    preferences.setLastVersionRun(currentVersionCode)
                }
            } catch (e1: Exception) {
                CrashReporter.logException(e1)
                Timber.e(e1)
            }
        }
    }

    /**
     * Gives a labelled name for three known stores, the raw package name for any other installer,
     * and the exception's class name if the lookup throws.
     */
    private fun getInstallerName(): String? {
        return try {
            val installerPackage = packageManager.getInstallerPackageName(packageName)
            Timber.d("Installer package:%s", installerPackage)
            return when (installerPackage) {
                "com.android.vending" ->
                    String.format("Play Store (%s)", installerPackage, Locale.US)
                "com.amazon.venezia" ->
                    String.format("Amazon (%s)", installerPackage, Locale.US)
                "com.sec.android.app.samsungapps" ->
                    String.format("Samsung (%s)", installerPackage, Locale.US)
                else -> installerPackage
            }
        } catch (e: Exception) {
            Timber.w(e, "Got exception while trying to find installer package. Ignoring problem.")
            e.javaClass.toString()
        }
    }

    private fun registerPreferenceListener() {
        Preferences.getInstance(this)
            .registerListener(
                this,
            )
    }

    private fun setupCrashlytics() {
        try {
            // All four keys share one try, so an exception in any of them skips the keys after it.
            CrashReporter.setUserId(Preferences.getInstance(this).getUserId())
            CrashReporter.setCustomKey("pro", "" + ProStatus.isPro(this))
            CrashReporter.setCustomKey("Locale", Locale.getDefault().toString())
            CrashReporter.setCustomKey("installer", getInstallerName())
        } catch (e: Exception) {
            Timber.w(e, "Got exception while setting up Crashlytics. Skipping setup.")
        }
    }

    private fun setupQaLogger() {
        QaLogger.setup(this)
    }

    private fun initLogsUtil() {
        logsUtil.initialize()
    }

    private fun startInternetSpeedService() {
        InternetSpeedService.initialize(this)
    }

    private fun onStartupSkippedB() {
    }

    private fun onStartupSkippedA() {
    }

    private fun setupFirebaseAnalytics() {
        try {
            FirebaseAnalytics.getInstance(this).apply {
                setUserId(Preferences.getInstance(this@DataCounterApplication).getUserId())
                setUserProperty("pro", "" + ProStatus.isPro(this@DataCounterApplication))
            }
        } catch (e: Exception) {
            Timber.w(e, "Got exception while setting up tracker. Skipping setup.")
            CrashReporter.logException(e)
        }
    }

    /**
     * WorkManager reads this when it initializes, which ties worker creation to the injected
     * workerFactory.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration
            .Builder()
            .setWorkerFactory(workerFactory)
            .build()

    override fun onCreate() {
        // The injected lateinit fields are filled during super.onCreate() under @HiltAndroidApp.
        // Reading any of them before this call would throw UninitializedPropertyAccessException.
        super.onCreate()

        // Logging is set up first so later steps can write to it.
        initLogsUtil()

        initProcessLifecycle()

        // Crash reporting is configured before the later startup steps, so exceptions they log
        // carry the user id and custom keys.
        setupCrashlytics()
        startRemoteConfig()

        onStartupSkippedA()
        onStartupSkippedB()

        setupFirebaseAnalytics()
        migrateIfNeeded()
        registerPreferenceListener()
        setupQaLogger()
        // InternetSpeedService is always initialized here, but it is started on the next line only
        // when its conditions hold.
        startInternetSpeedService()
        startInternetSpeedServiceIfNeeded()

        // Services are started after the preference listener is registered.
        startServices()

        initAppsFlyer()

        // Data collection starts only when the process is foreground at launch, for example not
        // when the app is created for background work.
        runIfForeground { dataCollectionManager.start() }
    }

    companion object
}
