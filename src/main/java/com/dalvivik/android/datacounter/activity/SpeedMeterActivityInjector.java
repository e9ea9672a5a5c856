/*
 * Sets a SpeedMeterActivity's screenTracker field, which onResume uses to log a screen-view event.
 */
package com.dalvivik.android.datacounter.activity;

import app.analytics3.FirebaseAnalyticsHelper;

public abstract class SpeedMeterActivityInjector {

	public static void injectScreenTracker(SpeedMeterActivity instance, FirebaseAnalyticsHelper screenTracker) {
		instance.screenTracker = screenTracker;
	}
}
