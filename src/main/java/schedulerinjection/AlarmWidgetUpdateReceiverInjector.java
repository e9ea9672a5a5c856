package schedulerinjection;

import com.dalvivik.android.datacounter.widget.framework.schedulers.AlarmWidgetUpdateReceiver;

import xa.AlarmScheduler;
import app.widget.service.WidgetUpdateService;

/**
 * The application component's entry point for AlarmWidgetUpdateReceiver (Hilt's
 * _GeneratedInjector), and the setters of its @Inject fields (Hilt's _MembersInjector).
 */
public interface AlarmWidgetUpdateReceiverInjector {
    void inject(AlarmWidgetUpdateReceiver receiver);

    static void injectWidgetUpdater(AlarmWidgetUpdateReceiver instance, WidgetUpdateService widgetUpdater) {
        instance.widgetUpdater = widgetUpdater;
    }

    static void injectWidgetUpdateScheduler(AlarmWidgetUpdateReceiver instance, AlarmScheduler alarmScheduler) {
        instance.alarmScheduler = alarmScheduler;
    }
}
