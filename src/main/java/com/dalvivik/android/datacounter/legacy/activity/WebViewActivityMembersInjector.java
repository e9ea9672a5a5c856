/*
 * Static setter that writes the screen tracker into WebViewActivity's package-private field, which
 * onResume dereferences.
 */
package com.dalvivik.android.datacounter.legacy.activity;

import app.analytics3.FirebaseAnalyticsHelper;

public abstract class WebViewActivityMembersInjector {

  public static void setScreenTracker(WebViewActivity activity, FirebaseAnalyticsHelper screenTracker) {
    activity.screenTracker = screenTracker;
  }
}
