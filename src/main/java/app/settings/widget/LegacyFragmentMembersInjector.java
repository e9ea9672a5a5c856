/*
 * Static helper that assigns the given analytics helper to the UsageFragment's eventTracker field
 * directly.
 */
package app.settings.widget;

import app.analytics3.FirebaseAnalyticsHelper;

public  abstract class LegacyFragmentMembersInjector {
  public static void inject(UsageFragment instance,
      FirebaseAnalyticsHelper firebaseAnalyticsHelper) {
    instance.eventTracker = firebaseAnalyticsHelper;
  }
}
