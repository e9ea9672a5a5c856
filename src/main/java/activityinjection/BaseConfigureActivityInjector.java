package activityinjection;

import app.analytics3.FirebaseAnalyticsHelper;

import com.dalvivik.android.datacounter.activity.BaseConfigureActivity;

/**
 * Fills BaseConfigureActivity's @Inject field (Hilt's _MembersInjector).
 */
public final class BaseConfigureActivityInjector {
    private BaseConfigureActivityInjector() {
    }

    public static void injectAnalyticsHelper(BaseConfigureActivity instance, FirebaseAnalyticsHelper analyticsHelper) {
        instance.configStore = analyticsHelper;
    }
}
