/*
 * Static setters that fill a GlobalUsagePrefetchWork instance's analytics helper and global usage
 * repository fields directly, without any checks.
 */
package app.legacy;

import com.dalvivik.android.datacounter.legacy.service.GlobalUsagePrefetchWork;

import app.analytics3.FirebaseAnalyticsHelper;
import app.netusage.GlobalUsageRepository;

public abstract class GlobalUsagePrefetchWorkFieldInjector {
    /**
     * The helper passed as workScheduler is stored in the analyticsHelper field.
     */
    public static void setWorkScheduler(GlobalUsagePrefetchWork instance, FirebaseAnalyticsHelper workScheduler) {
        instance.analyticsHelper = workScheduler;
    }

    public static void setPrefsRepository(GlobalUsagePrefetchWork instance, GlobalUsageRepository prefsRepository) {
        instance.globalUsageRepository = prefsRepository;
    }
}
