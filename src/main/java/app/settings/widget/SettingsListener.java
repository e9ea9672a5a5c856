/*
 * Callback for when settings change in a widget settings fragment.
 */
package app.settings.widget;

public interface SettingsListener {
	
	void onSettingsChanged(WidgetSettingsFragment settingsHost);
}
