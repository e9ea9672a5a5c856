/*
 * Static setters that write injected dependencies into SettingsActivity's package-private fields;
 * onResume and onStop dereference those fields.
 */
package com.dalvivik.android.datacounter.legacy.activity;

import app.analytics3.FirebaseAnalyticsHelper;
import xa.AlarmScheduler;

public abstract class SettingsActivityMembersInjector {

  public static void setScreenTracker(SettingsActivity activity, FirebaseAnalyticsHelper screenTracker) {
    activity.screenTracker = screenTracker;
  }

  public static void setLifecycleHelper(SettingsActivity activity, AlarmScheduler lifecycleHelper) {
    activity.lifecycleHelper = lifecycleHelper;
  }
}
