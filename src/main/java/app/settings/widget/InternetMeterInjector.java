/*
 * Declares one injection method for an InternetMeterSettingsFragment.
 */
package app.settings.widget;

import com.dalvivik.android.datacounter.legacy.fragment.InternetMeterSettingsFragment;

public interface InternetMeterInjector {
  void inject(InternetMeterSettingsFragment target);
}
