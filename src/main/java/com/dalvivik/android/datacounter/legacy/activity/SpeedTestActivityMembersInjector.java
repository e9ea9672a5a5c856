/*
 * Static setter that writes the screen tracker into SpeedTestActivity's package-private field,
 * which its onResume dereferences.
 */
package com.dalvivik.android.datacounter.legacy.activity;

import app.analytics3.FirebaseAnalyticsHelper;

public abstract class SpeedTestActivityMembersInjector {

  public static void setScreenTracker(SpeedTestActivity activity, FirebaseAnalyticsHelper screenTracker) {
    activity.screenTracker = screenTracker;
  }
}
