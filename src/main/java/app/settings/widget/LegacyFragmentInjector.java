/*
 * Declares one injection method taking a DeviceUsagePagerFragment.
 */
package app.settings.widget;

import com.dalvivik.android.datacounter.legacy.fragment.DeviceUsagePagerFragment;

public interface LegacyFragmentInjector {
  void inject(DeviceUsagePagerFragment target);
}
