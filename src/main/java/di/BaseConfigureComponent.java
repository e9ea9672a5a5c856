package di;

import com.dalvivik.android.datacounter.activity.BaseConfigureActivity;

/**
 * Entry point the activity component offers BaseConfigureActivity's Hilt base (Hilt's
 * BaseConfigureActivity_GeneratedInjector).
 */
public interface BaseConfigureComponent {
    void injectBaseConfigureActivity(BaseConfigureActivity activity);
}
