/*
 * Single-method contract whose inject acts on a given AboutActivity.
 */
package app.ui;

import com.dalvivik.android.datacounter.legacy.activity.AboutActivity;

public interface AboutActivityInjector {
    void inject(AboutActivity aboutActivity);
}
