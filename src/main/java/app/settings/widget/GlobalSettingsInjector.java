/*
 * GlobalSettingsFragmentBase casts its component to this and injects the fragment once.
 */
package app.settings.widget;

import com.dalvivik.android.datacounter.legacy.fragment.GlobalSettingsFragment;

public interface GlobalSettingsInjector {
  void inject(GlobalSettingsFragment target);
}
