package widgetinjection;

import app.widget.repository.WidgetsRepository;

import app.analytics3.FirebaseAnalyticsHelper;
import app.netusage.WidgetRepository;
import app.widget.WidgetCountReporter;

import com.dalvivik.android.datacounter.widget.framework.providers.DataCounterWidget;

import xa.AlarmScheduler;

/**
 * Fills the @Inject fields DataCounterWidget declares, for it and its subclasses (Hilt's
 * _MembersInjector).
 */
public final class DataCounterWidgetInjector {
    private DataCounterWidgetInjector() {
    }

    public static void injectAnalyticsHelper(DataCounterWidget instance, FirebaseAnalyticsHelper firebaseAnalyticsHelper) {
        instance.firebaseAnalyticsHelper = firebaseAnalyticsHelper;
    }

    public static void injectWidgetHelper(DataCounterWidget instance, WidgetCountReporter widgetAnalytics) {
        instance.widgetAnalytics = widgetAnalytics;
    }

    public static void injectWidgetRepository(DataCounterWidget instance, WidgetsRepository widgetsRepository) {
        instance.widgetsRepository = widgetsRepository;
    }

    public static void injectSettingsReader(DataCounterWidget instance, WidgetRepository dataCounterRepository) {
        instance.dataCounterRepository = dataCounterRepository;
    }

    public static void injectWidgetUpdateScheduler(DataCounterWidget instance, AlarmScheduler widgetUpdateScheduler) {
        instance.widgetUpdateScheduler = widgetUpdateScheduler;
    }
}
