/*
 * An app widget provider for the small widget that hands its work to other components. An update
 * broadcast starts WidgetUpdateServiceSmall, and enabling the widget sets a one-shot alarm that
 * sends a broadcast to WidgetUpdateReceiver. A deletion broadcast is routed to onDeleted by hand.
 * Any other broadcast goes to the base dispatch, and exceptions from it are logged and sent to
 * Crashlytics instead of escaping the receiver.
 */
package com.dalvivik.android.datacounter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.crashlytics.android.Crashlytics;
import com.dalvivik.android.datacounter.receivers.WidgetUpdateReceiver;
import com.dalvivik.android.datacounter.services.WidgetUpdateServiceSmall;

import logging.util.ErrorLogger;

@Deprecated
public class DataCounterWidgetSmall extends AppWidgetProvider {

    private static final String TAG = DataCounterWidgetSmall.class.getName();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ErrorLogger.log(" ");
        // The widget IDs are not put on the intent, so the service gets a bare start request.
        Intent intent = new Intent(context, WidgetUpdateServiceSmall.class);
        context.startService(intent);
    }

    @Override
    public void onEnabled(Context context) {
        ErrorLogger.log(" ");
        super.onEnabled(context);

        // This is an absolute trigger time on the elapsed-realtime clock, now plus 1000 ms, not an
        // interval. It matches the ELAPSED_REALTIME_WAKEUP type below.
        long TIME_INTERVAL = SystemClock.elapsedRealtime() + 1000;
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // schedule a widget update one second from now
        am.set(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                TIME_INTERVAL,
                PendingIntent.getBroadcast(context, 0, new Intent(context, WidgetUpdateReceiver.class), 0)
        );
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        final String action = intent.getAction();
        final Bundle extras = intent.getExtras();
        // Deletions never reach super.onReceive. A single ID is read from the extras, and if it is
        // missing or invalid nothing is called.
        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action) &&
                extras != null) {
            final int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                this.onDeleted(context, new int[]{appWidgetId});
            }
        }
        else {
            // Exceptions thrown by the base class, including those from the overridden callbacks
            // it calls such as onUpdate, are caught and reported so that one failed broadcast does
            // not crash the process.
            try {
                super.onReceive(context, intent);
            }
            catch (Exception e) {
                ErrorLogger.logError(e, "Got exception while trying to update small widget. Ignoring problem and trying again later.");
                Crashlytics.logException(e);
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Only delegates to the base class, so no per-widget data is removed here.
        super.onDeleted(context, appWidgetIds);
    }
}
