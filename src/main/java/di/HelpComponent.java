package di;

import com.dalvivik.android.datacounter.activity.HelpActivity;

/**
 * Entry point the activity component offers HelpBaseActivity (Hilt's HelpActivity_GeneratedInjector).
 */
public interface HelpComponent {
    void injectHelpActivity(HelpActivity activity);
}
