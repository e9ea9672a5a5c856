/*
 * Single-method contract whose inject acts on a given SettingsActivity.
 */
package app.ui;

import com.dalvivik.android.datacounter.legacy.activity.SettingsActivity;

public interface SettingsActivityInjector {
    void inject(SettingsActivity settingsActivity);
}
