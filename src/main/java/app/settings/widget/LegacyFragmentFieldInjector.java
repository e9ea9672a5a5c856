/*
 * Static helper that stores the given analytics helper in the fragment's
 * deviceUsagePagerAnalyticsHelper field, writing the reference directly with no null check.
 */
package app.settings.widget;

import com.dalvivik.android.datacounter.legacy.fragment.DeviceUsagePagerFragment;

import app.analytics.DeviceUsagePagerAnalyticsHelper;

public  abstract class LegacyFragmentFieldInjector {
  public static void inject(DeviceUsagePagerFragment instance,
      DeviceUsagePagerAnalyticsHelper deviceUsagePagerAnalyticsHelper) {
    instance.deviceUsagePagerAnalyticsHelper = deviceUsagePagerAnalyticsHelper;
  }
}
