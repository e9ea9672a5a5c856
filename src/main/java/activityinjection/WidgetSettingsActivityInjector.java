package activityinjection;

import app.netusage.NetworkUsageReader;
import app.widget.WidgetNotifier;

import com.dalvivik.android.datacounter.activity.WidgetSettingsActivity;

/**
 * Fills WidgetSettingsActivity's own @Inject fields (Hilt's _MembersInjector).
 */
public final class WidgetSettingsActivityInjector {
    private WidgetSettingsActivityInjector() {
    }

    public static void injectSettingsStore(WidgetSettingsActivity instance, NetworkUsageReader settingsRepository) {
        instance.settingsRepository = settingsRepository;
    }

    public static void injectWidgetSettingsStore(WidgetSettingsActivity instance, WidgetNotifier statusBarNotificationManager) {
        instance.statusBarNotificationManager = statusBarNotificationManager;
    }
}
