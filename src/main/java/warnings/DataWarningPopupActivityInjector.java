package warnings;

import app.interception.Analytics;
import appusage.AppUsageMonitor;

import com.dalvivik.android.datacounter.feature.veltara.ui.popup.DataWarningPopupActivity;

/**
 * The activity component's entry point for DataWarningPopupActivity (Hilt's _GeneratedInjector),
 * and the setters that fill its @Inject fields (Hilt's _MembersInjector).
 */
public interface DataWarningPopupActivityInjector {
    void inject(DataWarningPopupActivity activity);

    static void injectAppUsageMonitor(DataWarningPopupActivity instance, AppUsageMonitor appUsageMonitor) {
        instance.viewModel = appUsageMonitor;
    }

    static void injectEventTracker(DataWarningPopupActivity instance, Analytics eventTracker) {
        instance.analytics = eventTracker;
    }
}
