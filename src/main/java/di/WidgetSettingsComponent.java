package di;

import com.dalvivik.android.datacounter.activity.WidgetSettingsActivity;

/**
 * Entry point the activity component offers WidgetSettingsBaseActivity (Hilt's
 * WidgetSettingsActivity_GeneratedInjector).
 */
public interface WidgetSettingsComponent {
    void injectWidgetSettingsActivity(WidgetSettingsActivity activity);
}
