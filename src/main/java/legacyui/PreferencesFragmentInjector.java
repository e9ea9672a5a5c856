package legacyui;

import analytics.SettingsEventLogger;

import com.dalvivik.android.datacounter.legacy.fragment.PreferencesFragment;

/**
 * The fragment component's entry for PreferencesFragment (Hilt's _GeneratedInjector), with the
 * setter of its injected field (Hilt's _MembersInjector).
 */
public interface PreferencesFragmentInjector {
    void inject(PreferencesFragment target);

    static void injectSettingsEventLogger(PreferencesFragment instance, SettingsEventLogger settingsEventLogger) {
        instance.settingsEventLogger = settingsEventLogger;
    }
}
