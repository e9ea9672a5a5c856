package di;

import com.dalvivik.android.datacounter.activity.AppUsageDetailsNewActivity;

/**
 * Entry point the activity component offers AppUsageDetailsBaseActivity (Hilt's
 * AppUsageDetailsNewActivity_GeneratedInjector).
 */
public interface AppUsageDetailsComponent {
    void injectAppUsageDetailsNewActivity(AppUsageDetailsNewActivity activity);
}
