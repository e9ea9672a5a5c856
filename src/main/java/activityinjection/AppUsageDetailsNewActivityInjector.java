package activityinjection;

import com.dalvivik.android.datacounter.activity.AppUsageDetailsNewActivity;

import support.DeepLinkHandler;

/**
 * Fills AppUsageDetailsNewActivity's own @Inject field (Hilt's _MembersInjector).
 */
public final class AppUsageDetailsNewActivityInjector {
    private AppUsageDetailsNewActivityInjector() {
    }

    public static void injectAppIconLoader(AppUsageDetailsNewActivity instance, DeepLinkHandler deepLinkHandler) {
        instance.deepLinkHandler = deepLinkHandler;
    }
}
