/*
 * Injects dependencies into a data plan settings fragment instance.
 */
package app.settings.widget;

public interface SettingsInjector {
	
	void inject(DataPlanSettingsFragment target);
}
