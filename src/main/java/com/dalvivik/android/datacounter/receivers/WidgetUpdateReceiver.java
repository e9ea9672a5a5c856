/*
 * Each broadcast starts three widget update services in turn, the V2 one first;
 * WidgetV2UpdateService arms the repeating alarm that sends this broadcast, so one alarm refreshes
 * every widget style.
 */
package com.dalvivik.android.datacounter.receivers;

import app.logging.ErrorLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.dalvivik.android.datacounter.services.WidgetUpdateService;
import com.dalvivik.android.datacounter.services.WidgetUpdateServiceSmall;
import com.dalvivik.android.datacounter.services.WidgetV2UpdateService;

public class WidgetUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ErrorLogger.debug(" ");
        // All three starts share one try block, so a failure starting one service also skips the
        // services after it.
        try {
            context.startService(new Intent(context, WidgetV2UpdateService.class));
            context.startService(new Intent(context, WidgetUpdateService.class));
            context.startService(new Intent(context, WidgetUpdateServiceSmall.class));
        } catch (Exception e) {
            ErrorLogger.error(e, "Got exception while trying to start widget update services. Ignoring.");
            Crashlytics.logException(e);
        }
    }
}
