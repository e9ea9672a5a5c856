package com.dalvivik.android.datacounter;

import app.alerts.TrafficAlertMonitor;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.WorkManager;

import app.AppLifecycleHelper;

import config.AppConfig;

import datacollection.DataCollectionManager;

import app.preferences.Settings;

import settings.AppSettings;

import com.dalvivik.android.datacounter.utils.analytics.ProcessObserver;

import app.remoteconfig.RemoteConfigInitializer;

import util.LogsUtil;

import widget.WidgetAnalytics;

import xa.AlarmScheduler;

/**
 * Fills DataCounterApplication's fourteen @Inject fields (Hilt's _MembersInjector). The method
 * names are the ones the component calls; each sets the field that plays that part in the
 * application, matched by the types the other injectors show: the user-properties tracker is the
 * ProcessObserver (both built on the analytics helper), the widget helper the widget analytics (as
 * in DataCounterWidget), the diagnostics reporter the data collection manager (as in AboutActivity).
 * The startup coordinator, shortcut helper and warning service controller are matched to the
 * remaining fields by their part in start-up.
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

    public static void injectUserPropertiesTracker(DataCounterApplication instance, ProcessObserver processObserver) {
        instance.processObserver = processObserver;
    }

    public static void injectRemoteConfigRepository(DataCounterApplication instance, RemoteConfigInitializer remoteConfigStarter) {
        instance.remoteConfigStarter = remoteConfigStarter;
    }

    public static void injectLifecycleLogger(DataCounterApplication instance, AppLifecycleHelper appLifecycleHelper) {
        instance.appLifecycleHelper = appLifecycleHelper;
    }

    public static void injectAppPreferences(DataCounterApplication instance, AppSettings preferences) {
        instance.preferences = preferences;
    }

    public static void injectStartupCoordinator(DataCounterApplication instance, startup.StartupCoordinator dataSyncHelper) {
        instance.dataSyncHelper = dataSyncHelper;
    }

    public static void injectWidgetUpdateScheduler(DataCounterApplication instance, AlarmScheduler widgetUpdateScheduler) {
        instance.widgetUpdateScheduler = widgetUpdateScheduler;
    }

    public static void injectAlertNotifier(DataCounterApplication instance, TrafficAlertMonitor usageAlertsObserver) {
        instance.usageAlertsObserver = usageAlertsObserver;
    }

    public static void injectWidgetHelper(DataCounterApplication instance, WidgetAnalytics widgetAnalytics) {
        instance.widgetAnalytics = widgetAnalytics;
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

    public static void injectDataPlanConfigObserver(DataCounterApplication instance, Settings planUsageForegroundServiceManager) {
        instance.planUsageForegroundServiceManager = planUsageForegroundServiceManager;
    }
}
