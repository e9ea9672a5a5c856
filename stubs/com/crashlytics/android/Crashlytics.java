package com.crashlytics.android;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Stands in for Fabric Crashlytics (com.crashlytics.android, not served by any registry), which the
 * earlier versions of the app call: logException records the throwable as a non-fatal report with
 * Firebase Crashlytics, the served successor; while Firebase is not set up it is only dropped.
 */
public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (IllegalStateException notInitialized) {
            // Firebase is not initialized in this process: nothing to report to.
        }
    }
}
