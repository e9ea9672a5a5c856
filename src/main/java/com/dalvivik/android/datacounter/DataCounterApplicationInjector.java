package com.dalvivik.android.datacounter;

import alerts.UsageAlertsObserver;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.WorkManager;

import app.AppLifecycleHelper;

import config.AppConfig;

import datacollection.DataCollectionManager;

import planusage.PlanUsageForegroundServiceManager;

import preferences.Preferences;

import process.ProcessObserver;

import remoteconfig.RemoteConfigStarter;

import util.DataSyncHelper;
import util.LogsUtil;

import widget.WidgetAnalytics;

import widgetupdate.WidgetUpdateScheduler;

/**
 * Fills DataCounterApplication's fourteen @Inject fields (Hilt's _MembersInjector). The method
 * names are the ones the component calls; each sets the field that plays that part in the
 * application (the lifecycle logger is the process lifecycle observer, the diagnostics reporter the
 * data collection manager, as in AboutActivity, the data plan observer the plan usage notification).
 */
public final class DataCounterApplicationInjector {
    private DataCounterApplicationInjector() {
    }

    public static void injectWorkerFactory(DataCounterApplication instance, HiltWorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }

    public static void injectWorkManager(DataCounterApplication instance, WorkManager workManager) {
        instance.workManager = workManager;
    }

    public static void injectUserPropertiesTracker(DataCounterApplication instance, WidgetAnalytics widgetAnalytics) {
        instance.widgetAnalytics = widgetAnalytics;
    }

    public static void injectRemoteConfigRepository(DataCounterApplication instance, RemoteConfigStarter remoteConfigStarter) {
        instance.remoteConfigStarter = remoteConfigStarter;
    }

    public static void injectLifecycleLogger(DataCounterApplication instance, ProcessObserver processObserver) {
        instance.processObserver = processObserver;
    }

    public static void injectAppPreferences(DataCounterApplication instance, Preferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectStartupCoordinator(DataCounterApplication instance, AppLifecycleHelper appLifecycleHelper) {
        instance.appLifecycleHelper = appLifecycleHelper;
    }

    public static void injectWidgetUpdateScheduler(DataCounterApplication instance, WidgetUpdateScheduler widgetUpdateScheduler) {
        instance.widgetUpdateScheduler = widgetUpdateScheduler;
    }

    public static void injectAlertNotifier(DataCounterApplication instance, UsageAlertsObserver usageAlertsObserver) {
        instance.usageAlertsObserver = usageAlertsObserver;
    }

    public static void injectWidgetHelper(DataCounterApplication instance, DataSyncHelper dataSyncHelper) {
        instance.dataSyncHelper = dataSyncHelper;
    }

    public static void injectShortcutHelper(DataCounterApplication instance, AppConfig appConfig) {
        instance.appConfig = appConfig;
    }

    public static void injectWarningServiceController(DataCounterApplication instance, LogsUtil logsUtil) {
        instance.logsUtil = logsUtil;
    }

    public static void injectDiagnosticsReporter(DataCounterApplication instance, DataCollectionManager dataCollectionManager) {
        instance.dataCollectionManager = dataCollectionManager;
    }

    public static void injectDataPlanConfigObserver(DataCounterApplication instance, PlanUsageForegroundServiceManager planUsageForegroundServiceManager) {
        instance.planUsageForegroundServiceManager = planUsageForegroundServiceManager;
    }
}
