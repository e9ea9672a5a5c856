/*
 * Static setter that stores the given FirebaseAnalyticsHelper in a BaseActivity's analyticsHelper
 * field, null included.
 */
package app.ui;

import app.analytics3.FirebaseAnalyticsHelper;

public abstract class ReceiverInjections {
    public static void injectLoader(BaseActivity activity, FirebaseAnalyticsHelper firebaseAnalyticsHelper) {
        activity.analyticsHelper = firebaseAnalyticsHelper;
    }
}
