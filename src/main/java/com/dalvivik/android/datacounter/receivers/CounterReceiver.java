/*
 * Handles a broadcast by acquiring a wake lock through WakeLockManager and then starting
 * CounterService. Each step is wrapped on its own, so a failure to acquire still lets the service
 * start. Any failure releases the lock and is reported to both ErrorLogger and Crashlytics.
 */
package com.dalvivik.android.datacounter.receivers;

import app.logging.ErrorLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.dalvivik.android.datacounter.services.CounterService;
import com.dalvivik.android.datacounter.services.WakeLockManager;

/**
 * Broadcast receiver to run the counterService, holding a wake lock while
 * doing so.
 */
public class CounterReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
        ErrorLogger.log(" ");
        // Acquiring comes first so the lock is requested before the service is started.
        try {
            WakeLockManager.acquire(context.getApplicationContext());
        } catch (Exception e){
            ErrorLogger.logError(e, "Got exception while trying to acquire wake lock. Releasing lock and still trying to run the counter service.");
            WakeLockManager.release(context.getApplicationContext());
            Crashlytics.logException(e);
        }
        // Runs even if acquiring failed; if the start throws, this receiver releases the lock
        // itself.
        try {
            context.startService(new Intent(context, CounterService.class));
        } catch (Exception e){
            ErrorLogger.logError(e, "Got exception while trying to start counter service. Releasing any wake locks.");
            WakeLockManager.release(context.getApplicationContext());
            Crashlytics.logException(e);
        }
    }
}
