package di;

import com.dalvivik.android.datacounter.activity.AppUsageActivity;

/**
 * Entry point the activity component offers AppUsageBaseActivity (Hilt's
 * AppUsageActivity_GeneratedInjector).
 */
public interface AppUsageComponent {
    void injectAppUsageActivity(AppUsageActivity activity);
}
