package bootinjection;

import com.dalvivik.android.datacounter.legacy.receiver.DeviceBootReceiver;

import xa.AlarmScheduler;

/**
 * The application component's entry point for DeviceBootReceiver (Hilt's _GeneratedInjector), and
 * the setter of its @Inject field (Hilt's _MembersInjector).
 */
public interface DeviceBootReceiverInjector {
    void inject(DeviceBootReceiver receiver);

    static void injectWidgetUpdateScheduler(DeviceBootReceiver instance, AlarmScheduler widgetUpdateScheduler) {
        instance.widgetUpdateScheduler = widgetUpdateScheduler;
    }
}
