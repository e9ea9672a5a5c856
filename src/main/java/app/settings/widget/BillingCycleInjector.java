/*
 * Injection method for a BillingCycleSettingsFragment, called once by BillingCycleFragmentBase.
 */
package app.settings.widget;

import com.dalvivik.android.datacounter.legacy.fragment.BillingCycleSettingsFragment;

public interface BillingCycleInjector {
  void inject(BillingCycleSettingsFragment target);
}
