/*
 * On each broadcast it sets a one-shot wakeup alarm that broadcasts to CounterReceiver five
 * seconds later, using elapsed time since boot so wall-clock changes do not move it; any failure
 * is logged and dropped.
 */
package com.dalvivik.android.datacounter.receivers;

import app.logging.ErrorLogger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.crashlytics.android.Crashlytics;

public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // Trigger the counter receiver 5 seconds after boot completed
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 5000,
                    PendingIntent.getBroadcast(context, 0, new Intent(context, CounterReceiver.class), 0));
        } catch (Exception e) {
            // Any exception, such as a failed alarm request, is logged here and to Crashlytics and
            // swallowed, so the broadcast never crashes the process.
            ErrorLogger.error(e, "Got exception while trying to call counter receiver. Ignoring.");
            Crashlytics.logException(e);
        }
    }
}
