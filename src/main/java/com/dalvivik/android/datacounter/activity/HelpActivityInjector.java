/*
 * Lets injection code set a HelpActivity's analytics helper by writing its field directly.
 */
package com.dalvivik.android.datacounter.activity;

import app.analytics3.FirebaseAnalyticsHelper;

public abstract class HelpActivityInjector {

	public static void injectScreenTracker(HelpActivity instance, FirebaseAnalyticsHelper screenTracker) {
		instance.analytics = screenTracker;
	}
}
