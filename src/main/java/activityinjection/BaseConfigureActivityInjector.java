package activityinjection;

import analytics.AnalyticsHelper;

import com.dalvivik.android.datacounter.activity.BaseConfigureActivity;

/**
 * Fills BaseConfigureActivity's @Inject field (Hilt's _MembersInjector).
 */
public final class BaseConfigureActivityInjector {
    private BaseConfigureActivityInjector() {
    }

    public static void injectAnalyticsHelper(BaseConfigureActivity instance, AnalyticsHelper analyticsHelper) {
        instance.configStore = analyticsHelper;
    }
}
