/*
 * Refreshes the V2 widgets on IntentService's worker thread. Each handled intent first re-arms a
 * repeating alarm aimed at WidgetUpdateReceiver, which starts this service again, so alarm and
 * service keep one another going. It then takes the widget ids from the intent, or from every
 * placed DataCounterWidgetV2, and renders each through one shared WidgetRenderer. A separate
 * static helper counts the days elapsed in the current billing period.
 */
package com.dalvivik.android.datacounter.services;

import app.logging.ErrorLogger;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.dalvivik.android.datacounter.BillingCycle;
import com.dalvivik.android.datacounter.DataCounterApplication;
import com.dalvivik.android.datacounter.DataCounterWidgetV2;
import com.dalvivik.android.datacounter.WidgetRenderer;
import com.dalvivik.android.datacounter.receivers.WidgetUpdateReceiver;

import java.util.Calendar;

public class WidgetV2UpdateService extends IntentService {

    private static final String CLASS_NAME = WidgetV2UpdateService.class.getName();

    public WidgetV2UpdateService() {
        super("WidgetV2UpdateService");
    }

    @Override
    public void onCreate() {
        ErrorLogger.debug(" ");
        super.onCreate();

        // Runs once per service instance, before any onHandleIntent call, so the init has finished
        // before the worker thread renders widgets.
        DataCounterApplication.init(getApplicationContext());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ErrorLogger.debug(" ");

        // Returning here also skips rescheduling, so the repeating alarm is left as it was.
        if (intent == null) {
            ErrorLogger.error("Intent was null. Not running.");
            return;
        }

        try {
            // The alarm is re-armed before rendering so that a failure while updating widgets
            // still leaves the next refresh scheduled.
            scheduleWidgetUpdates();

            // Update widgets
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
            updateWidgets(getWidgetIds(intent, appWidgetManager), appWidgetManager);
        } catch (Exception e) {
            ErrorLogger.error(e, "Got exception while trying to update widgets. Hoping next run will go better.");
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        ErrorLogger.debug(" ");
        super.onDestroy();
    }

    protected void scheduleWidgetUpdates() {
        ErrorLogger.debug(" ");
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null) {
            int updateRate = 2;

            // A missing preference yields "2" and a non-numeric one keeps 2, giving 2 * 60 * 1000
            // = 120000 ms; "5" gives 300000 ms. CounterService reads the same key for its
            // interval.
            try {
                updateRate = Integer.parseInt(
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                .getString("dwc_update_rate2", "2"));
            } catch (NumberFormatException e) {
                // Ignore
            }

            // setRepeating replaces any earlier alarm with an equal PendingIntent (same receiver,
            // request code 0), so each run resets the schedule rather than adding one;
            // ELAPSED_REALTIME does not wake a sleeping device.
            ErrorLogger.debug("updateRateInMins:%d", updateRate);

            // Repeat at the configured update rate
            alarmManager.setRepeating(
                    AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + (updateRate * 60 * 1000),
                    (updateRate * 60 * 1000),
                    PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(getApplicationContext(), WidgetUpdateReceiver.class),
                            PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    protected int[] getWidgetIds(Intent intent, AppWidgetManager appWidgetManager) {
        int widgetIds[] = intent
                .getIntArrayExtra("app_widget_ids");

        // Ids supplied in the intent's extra take precedence; without them every placed
        // DataCounterWidgetV2 instance is refreshed.
        if (widgetIds == null) {
            widgetIds = appWidgetManager
                    .getAppWidgetIds(new ComponentName(getApplicationContext(), DataCounterWidgetV2.class));
        }

        return widgetIds;
    }

    protected void updateWidgets(int[] appWidgetIds, AppWidgetManager appWidgetManager) {
        // Check that we've got widgets to update
        if (appWidgetIds != null && appWidgetIds.length > 0) {

            WidgetRenderer widgetRenderer = new WidgetRenderer(getApplicationContext());

            // Each widget has its own try block, so one failing widget does not stop the rest; the
            // shared renderer is released after the loop.
            for (int appWidgetId : appWidgetIds) {
                try {
                    ErrorLogger.debug("Updated widget with id [%d].", appWidgetId);
                    appWidgetManager.updateAppWidget(appWidgetId, widgetRenderer.buildViews(appWidgetId, true));
                } catch (Exception e) {
                    // Just skip to next widget to update
                    ErrorLogger.error(e, "Got exception while trying to update widget. Ignoring problem and hoping for next run to work.");
                    Crashlytics.logException(e);
                }
            }

            // Get rid of the renderer. We don't need it no more.
            widgetRenderer.release();
        }
    }

    public static int countPeriodsElapsed(Context context, BillingCycle billingCycle, boolean useMondayStart) {
        int periodsElapsed = 1;

        // The start day counts as 1, plus one per day walked back from now to the period start;
        // types 3 and 4 give 0 and any unlisted type gives 1.
        switch (billingCycle.getPeriodType(context)) {
            case 1:
                // Weekly period
                Calendar currentCal = Calendar.getInstance();
                // counterCal moves to the week's first day but keeps the current time of day, so
                // the loop stops exactly there: on a Monday-start Wednesday it steps to Tuesday,
                // then Monday, and returns 3.
                Calendar counterCal = (Calendar) currentCal.clone();

                int currentDayInYear = currentCal.get(Calendar.DAY_OF_YEAR);
                int currentDayInWeek = currentCal.get(Calendar.DAY_OF_WEEK);

                if (useMondayStart) {
                    if (currentDayInWeek != Calendar.MONDAY) {
                        // Make it so the first day of the week is Monday
                        counterCal.setFirstDayOfWeek(Calendar.MONDAY);
                        counterCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

                        // If Monday is earlier this week, that will now be it, but we want it to be Monday of previous week
                        if (currentCal.before(counterCal)) {
                            counterCal.set(Calendar.DAY_OF_YEAR, counterCal.get(Calendar.DAY_OF_YEAR) - 7);
                        }
                    }
                } else {
                    if (currentDayInWeek != Calendar.SUNDAY) {
                        // Make it so the first day of the week is Sunday
                        counterCal.setFirstDayOfWeek(Calendar.SUNDAY);
                        counterCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

                        // If Sunday is earlier this week, that will now be it, but we want it to be Sunday of previous week
                        if (currentCal.before(counterCal)) {
                            counterCal.set(Calendar.DAY_OF_YEAR, counterCal.get(Calendar.DAY_OF_YEAR) - 7);
                        }
                    }
                }

                // Count usage
                while (currentCal.after(counterCal)) {
                    currentCal.add(Calendar.DAY_OF_YEAR, -1);
                    periodsElapsed++;
                }
                return periodsElapsed;
            case 2:
            case 5:
                // Periods starting on a day of the month
                Calendar currentDate = Calendar.getInstance();
                Calendar startDate = (Calendar) currentDate.clone();
                Calendar endDate = (Calendar) currentDate.clone();

                int startingDay = billingCycle.getStartDay(context);

                // Check if we are in the middle of a month
                if (startingDay > startDate.get(Calendar.DAY_OF_MONTH)) {
                    startDate.add(Calendar.MONTH, -1);
                } else {
                    endDate.add(Calendar.MONTH, +1);
                }

                // Set the starting day in the month
                startDate.set(Calendar.DAY_OF_MONTH, startingDay);
                endDate.set(Calendar.DAY_OF_MONTH, startingDay);

                // Count usage
                while (currentDate.after(startDate)) {
                    currentDate.add(Calendar.DAY_OF_YEAR, -1);
                    periodsElapsed++;
                }
                return periodsElapsed;
            case 3:
            case 4:
                return 0;
            default:
                return 1;
        }
    }
}
