package appusageui;

import app.analytics3.FirebaseAnalyticsHelper;
import app.usage.AppUsageFragment;

/**
 * Fills AppUsageFragment's @Inject field (Hilt's _MembersInjector).
 */
public final class AppUsageFragmentInjector {
    private AppUsageFragmentInjector() {
    }

    public static void injectAnalyticsHelper(AppUsageFragment instance, FirebaseAnalyticsHelper firebaseAnalyticsHelper) {
        instance.firebaseAnalyticsHelper = firebaseAnalyticsHelper;
    }
}
