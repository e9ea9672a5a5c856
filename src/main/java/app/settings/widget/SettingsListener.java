package app.settings.widget;

import com.dalvivik.android.datacounter.core.SettingsHost;

/**
 * Receives the settings host whenever settings change there.
 */
public interface SettingsListener {
	
	void onSettingsChanged(SettingsHost settingsHost);
}
