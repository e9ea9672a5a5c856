/*
 * Refreshes data-usage home-screen widgets, each time the service is started, from either kernel
 * interface counters or a daily counter database, and then stops itself. onCreate opens the
 * "datacounter.db" database and the default preferences, which onStart and createRemoteViews
 * depend on; onDestroy closes the database again. onStart re-arms a repeating alarm that
 * broadcasts to WidgetUpdateReceiver, then calls createRemoteViews for one widget or for all of
 * them. createRemoteViews picks a period from the widget's settings, builds the text through
 * buildStatsText or buildStatsTextFromProc, and draws a background whose progress bars read
 * totalBytes, which must be computed before createBackground runs.
 */
package com.dalvivik.android.datacounter.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.crashlytics.android.Crashlytics;
import com.dalvivik.android.datacounter.DataCounterWidget;
import com.dalvivik.android.datacounter.DatabaseHelper;
import com.dalvivik.android.datacounter.R;
import com.dalvivik.android.datacounter.WidgetPreferences;
import com.dalvivik.android.datacounter.activities.SelectorActivity;
import com.dalvivik.android.datacounter.receivers.WidgetUpdateReceiver;
import com.dalvivik.util.ByteFormatter2;
import a.a.a_2;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * One-shot started service: each start performs one update pass and ends with stopSelf, and the
 * alarm it schedules triggers the next pass.
 */
@Deprecated
public class WidgetUpdateService extends Service {
    private static final String logTag = WidgetUpdateService.class.getSimpleName();

    /**
     * Produces fixed-width year-month-day strings that are compared against the "date" column in
     * the SQL filters; because of the fixed width, ">=" on these strings matches calendar order.
     */
    protected static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Stays null if opening fails in onCreate, in which case createRemoteViews returns null for
     * every database-backed period.
     */
    protected SQLiteDatabase database;
    protected DatabaseHelper dbHelper;
    protected AlarmManager alarmManager;
    protected SharedPreferences preferences;
    /**
     * The three show flags are refreshed only when filterInterfaces is true, and buildStatsText
     * consults them only in that case, so stale values never take effect.
     */
    protected boolean showWifi;
    protected boolean useIecSizes;
    protected boolean mondayFirstDay;
    protected String naText;
    protected boolean filterInterfaces;
    protected boolean showCell;
    protected boolean showTether;
    /**
     * A missing extra yields 0, which equals AppWidgetManager.INVALID_APPWIDGET_ID, and that value
     * selects a refresh of every widget.
     */
    protected int appWidgetId;
    /**
     * Sum of mobile-interface in and out bytes for the widget currently being built;
     * createRemoteViews resets and fills it, and createBackground reads it for the data-limit bar.
     */
    protected long totalBytes = 0;

    @Override
    public IBinder onBind(Intent pIntent) {
        // Clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        dbHelper = new DatabaseHelper(getApplicationContext(), "datacounter.db");

        // A failure here is logged but not rethrown, which leaves database null for the rest of
        // this instance's life.
        try {
            database = dbHelper.getReadableDatabase();
        } catch (SQLiteException ex) {
            Log.e(logTag, "Got SQLiteException while trying to get a readable version of [datacounter.db]. Message:" + ex.getMessage());
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Passed as the last argument to every ByteFormatter2 call.
        naText = getString(R.string.na);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        a_2.a(" ");

        super.onStart(intent, startId);

        try {
            // Read first because it decides below whether a single widget or every widget is
            // refreshed.
            appWidgetId = intent.getIntExtra("app_widget_id", 0);

            Context context = getApplicationContext();
    
            if (alarmManager != null) {
                // The rate is in minutes and defaults to 2; a non-numeric preference keeps that
                // default. For "15", the first broadcast fires 15 * 60 * 1000 = 900000 ms from now
                // and then repeats every 900000 ms.
                int updateRate = 2;
                try {
                    updateRate = Integer.parseInt(preferences.getString("dwc_update_rate2", "2"));
                } catch (NumberFormatException ignored) {}
                // The broadcast PendingIntent uses the same request code and Intent on every run,
                // so AlarmManager replaces the earlier alarm instead of adding a second one.
                // ELAPSED_REALTIME does not wake a sleeping device.
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 60 * 1000 * updateRate, 60 * 1000 * updateRate, PendingIntent.getBroadcast(context, 0, new Intent(context, WidgetUpdateReceiver.class), 0));
            }
    
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            int[] appWidgetIds;
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                appWidgetIds = new int[] { appWidgetId };
            } else {
                // With no specific id, every instance of the DataCounterWidget provider is
                // updated.
                appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this, DataCounterWidget.class));
            }
            
            // Collects the refreshed ids as a comma-separated list, for example "3, 7, 12".
            StringBuilder ids = new StringBuilder();
            // These fields must be set before the loop, because createRemoteViews, the formatters
            // and createBackground all read them.
            useIecSizes = preferences.getBoolean("dwc_use_iec_sizes", true);
            mondayFirstDay = preferences.getBoolean("dwc_use_monday_as_first_day_of_week", true);
            for (int currentWidgetId : appWidgetIds) {
                if (ids.length() > 0) {
                    ids.append(", ");
                }
                ids.append(currentWidgetId);
                
                // createRemoteViews can return null when the database is unavailable, and that
                // null is handed to updateAppWidget unchanged.
                appWidgetManager.updateAppWidget(currentWidgetId, createRemoteViews(context, currentWidgetId));
            }
            // Only a full refresh rewrites the stored id list, so a single-widget update cannot
            // shrink it to one id. commit() writes synchronously before the service stops.
            if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                preferences.edit().putString("app_widget_ids", ids.toString()).commit();
            }
        } catch(Exception e) {
            String message = "Got exception while trying to update widget. Ignoring problem and hoping for next run to work.";
            a_2.b(e, message);
            Crashlytics.logException(e);
        }

        // Runs after every update attempt that does not throw an Error, so the service does not
        // linger between alarms.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Closes the handle opened in onCreate; the null check covers the case where opening
        // failed.
        if (database != null) {
            if (database.isOpen()) {
                database.close();
            }
        }

        super.onDestroy();
    }

    /**
     * Builds one widget's view and, as side effects, stores the rendered text and an update
     * timestamp in that widget's preferences and overwrites the filter fields and totalBytes.
     * Returns null when a database period is requested but the database is missing or closed.
     */
    public RemoteViews createRemoteViews(Context pContext, final int pWidgetId) {
        WidgetPreferences widgetPreferences = new WidgetPreferences(pContext, pWidgetId);
        // The string from getTextColor is parsed further down as the text colour.
        String backgroundColor = widgetPreferences.getTextColor(pContext);
        int period = widgetPreferences.getPeriod(pContext);
        int startDayOfMonth = widgetPreferences.getStartDayOfMonth(pContext);
        boolean showInOutLines = widgetPreferences.isShowInOutLines(pContext);
        boolean showIn1Out2Decimals = widgetPreferences.isShowDecimals(pContext);
        boolean showCenterText = widgetPreferences.isCenterText(pContext);
        boolean groupByType = widgetPreferences.isGroupedByType();
        // Interface filtering applies only when the pro app is installed; otherwise every
        // interface row is shown.
        filterInterfaces = DataCounterWidget.isProAppInstalled(pContext);
        if (filterInterfaces) {
            showCell = widgetPreferences.isShowCell(pContext);
            showWifi = widgetPreferences.isShowWifi(pContext);
            showTether = widgetPreferences.isShowTether(pContext);
        }

        String text = "";
        Cursor cursor = null;
        // Resetting here keeps one widget's mobile total from leaking into the next widget's limit
        // bar; for period 4 the total stays 0.
        totalBytes = 0;
        
        // Period 4 reads live kernel counters since boot rather than the database.
        if (period == 4) {
            String currentInterface;
            String[] interfaces = DataCounterWidget.getAllInterfaces();
            // These arrays run parallel to interfaces; an entry stays null when its interface has
            // no usable line in the file.
            String[] receivedBytes = new String[interfaces.length];
            String[] transmittedBytes = new String[interfaces.length];
            BufferedReader stats = null;
            try {
                stats = new BufferedReader(new FileReader("/proc/self/net/dev"), 500);
                while ((currentInterface = stats.readLine()) != null) {
                    for (int i = 0; i < interfaces.length; i++) {
                        // Prefix match on the trimmed line, and the first matching name in array
                        // order wins because of the break. A name that is a prefix of another,
                        // such as a shorter name matching a longer one's line, would claim that
                        // line.
                        if (currentInterface.trim().startsWith(interfaces[i])) {
                            // A /proc/net/dev line looks like "wlan0: 1000 5 0 0 0 0 0 0 2000 7
                            // ..."; splitting on runs of colons and spaces gives parts[0] =
                            // "wlan0", parts[1] = "1000" (received bytes) and parts[9] = "2000"
                            // (transmitted bytes, after the eight receive columns). The split also
                            // works when the number is glued to the colon.
                            String[] parts = currentInterface.trim().split("[: ]+");
                            // Shorter lines leave both entries null, so the interface is skipped
                            // later.
                            if (parts.length > 9) {
                                receivedBytes[i] = parts[1];
                                transmittedBytes[i] = parts[9];
                            }
                            break;
                        }
                    }
                }
            } catch (FileNotFoundException fnfe) {
                Log.e(logTag, "Got FileNotFoundException while trying to read [/proc/self/net/dev]");
            } catch (IOException ioe) {
                Log.e(logTag, "Got IOException while trying to read [/proc/self/net/dev]", ioe);
            } catch (Exception e) {
                Log.e(logTag, "Got unexpected exception while trying to update widget since last boot.", e);
            } finally {
                if (stats != null) {
                    try {
                        stats.close();
                    } catch (IOException ignored) {}
                }
            }
            text = buildStatsTextFromProc(interfaces, receivedBytes, transmittedBytes, showInOutLines, showIn1Out2Decimals);
        } else {
            // Every period other than 4 needs the database, so without it the widget gets no view
            // at all.
            if (database == null || !database.isOpen()) {
                if (database == null) {
                    Log.w(logTag, "Database is null. Unable to update widget.");
                } else {
                    Log.w(logTag, "Database is not open. Unable to update widget.");
                }
                return null;
            }
    
            try {
                switch (period) {
                    // Unknown period values fall through to case 0 and show today's usage.
                    default:
                    case 0:
                        // Column 0 is the interface name and columns 1 and 2 are the summed in and
                        // out bytes; buildStatsText and sumBytes read them by these positions.
                        cursor = database.query(
                            "counter"
                        ,   new String[] { "interface", "SUM(bytes_in_today)", "SUM(bytes_out_today)" }
                        ,   "date='" + dateFormat.format(Calendar.getInstance().getTime()) + "'"
                        ,   null
                        ,   groupByType ? "interface_type" : "interface"
                        ,   null
                        ,   null
                        );
                        break;
                    case 1:
                        // Finds the start of the current week. Example with Monday first on a
                        // Wednesday: setting DAY_OF_WEEK to Monday lands two days earlier, which
                        // is not after now, so it is kept. If the setting ever resolves to a later
                        // date, the date is moved back 7 days, so the start is never in the
                        // future.
                        Calendar thisWeek = Calendar.getInstance();
                        int dayOfYear = thisWeek.get(Calendar.DAY_OF_YEAR);
                        int dayOfWeek = thisWeek.get(Calendar.DAY_OF_WEEK);
    
                        if (mondayFirstDay) {
                            if (dayOfWeek != Calendar.MONDAY) {
                                thisWeek.setFirstDayOfWeek(Calendar.MONDAY);
                                thisWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                                // The lenient Calendar normalises a day-of-year below 1 into the
                                // previous year, so subtracting 7 in early January still gives a
                                // valid date.
                                if (thisWeek.after(Calendar.getInstance())) {
                                    thisWeek.set(Calendar.DAY_OF_YEAR, thisWeek.get(Calendar.DAY_OF_YEAR) -7);
                                }
                            }
                        } else {
                            if (dayOfWeek != Calendar.SUNDAY) {
                                thisWeek.setFirstDayOfWeek(Calendar.SUNDAY);
                                thisWeek.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                                if (thisWeek.after(Calendar.getInstance())) {
                                    thisWeek.set(Calendar.DAY_OF_YEAR, thisWeek.get(Calendar.DAY_OF_YEAR) -7);
                                }
                            }
                        }
    
                        cursor = database.query(
                            "counter"
                        ,   new String[] { "interface", "SUM(bytes_in_today)", "SUM(bytes_out_today)" }
                        ,   "date>='" + dateFormat.format(thisWeek.getTime()) + "'"
                        ,   null
                        ,   groupByType ? "interface_type" : "interface"
                        ,   null
                        ,   null
                        );
                        break;
                    case 2:
                    case 5:
                        // Billing-cycle start. Example: with start day 15, on 10 March the month
                        // steps back and the start becomes 15 February; on 20 March it is 15
                        // March. Period 5 uses the same rule as period 2.
                        Calendar currentDate = Calendar.getInstance();
                        if (startDayOfMonth > currentDate.get(Calendar.DAY_OF_MONTH)) {
                            currentDate.set(Calendar.MONTH, currentDate.get(Calendar.MONTH) -1);
                        }
                        currentDate.set(Calendar.DAY_OF_MONTH, startDayOfMonth);
                        
                        cursor = database.query(
                            "counter"
                        ,   new String[] { "interface", "SUM(bytes_in_today)", "SUM(bytes_out_today)" }
                        ,   "date>='" + dateFormat.format(currentDate.getTime()) + "'"
                        ,   null
                        ,   groupByType ? "interface_type" : "interface"
                        ,   null
                        ,   null
                        );
                        break;
                    case 3:
                        // Total period: no date filter, so all stored days are summed.
                        cursor = database.query(
                            "counter"
                        ,   new String[] { "interface", "SUM(bytes_in_today)", "SUM(bytes_out_today)" }
                        ,   null
                        ,   null
                        ,   groupByType ? "interface_type" : "interface"
                        ,   null
                        ,   null
                        );
                        break;
                }
                if (cursor != null) {
                    text = buildStatsText(cursor, startDayOfMonth, period, showInOutLines, showIn1Out2Decimals);
                    if (widgetPreferences.isShowTotalBar(pContext)) {
                        // buildStatsText has already consumed the cursor, so it is rewound to
                        // before the first row for sumBytes' moveToNext loop. Without the total
                        // bar, totalBytes stays 0.
                        cursor.moveToPosition(-1);
                        totalBytes = sumBytes(cursor);
                    }
                }
            } catch (SQLiteException ex) {
                Log.e(logTag, "Got SQLiteException while trying to update statistics screen. Message:" + ex.getMessage());
            } catch (Exception e) {
                Log.e(logTag, "Got unexpected exception while trying update widget.", e);
            } finally {
                // The cursor is closed on success and on every caught failure.
                if (cursor != null) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }
        // Also covers the case where rows existed but were all filtered out.
        if ("".equals(text)) {
            text = getString(R.string.no_data_found_for_period);
        }
        if (text != null) {
            widgetPreferences.setText(pContext, text);
            widgetPreferences.updateTimestamp(pContext);

            // The layout is chosen by the centre-text preference.
            RemoteViews remoteViews = new RemoteViews(getPackageName(), showCenterText ? R.layout.layout_widget_large_center : R.layout.layout_widget_large_left);
            // Black is the fallback; a colour string that Color.parseColor accepts, such as
            // "#FF0000", overrides it, and a string it rejects leaves black in place.
            remoteViews.setTextColor(R.id.text_view, Color.BLACK);
            if (backgroundColor != null) {
                try {
                    remoteViews.setTextColor(R.id.text_view, Color.parseColor(backgroundColor));
                } catch (IllegalArgumentException | StringIndexOutOfBoundsException ignored) {}
            }
            // Drawn after totalBytes was computed above, so the limit bar reflects this widget.
            remoteViews.setImageViewBitmap(R.id.image_view_widget_background, createBackground(pContext, widgetPreferences));
            remoteViews.setTextViewText(R.id.text_view, text);
            // The widget id is the request code, which keeps one PendingIntent per widget, since
            // differing extras alone do not make PendingIntents distinct.
            remoteViews.setOnClickPendingIntent(R.id.text_view, PendingIntent.getActivity(getApplicationContext(), pWidgetId, new Intent(getApplicationContext(), SelectorActivity.class).putExtra("app_widget_id", pWidgetId).putExtra("widget_small", false).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 0));

            return remoteViews;
        }

        return null;
    }

    /**
     * Draws a 100 x 100 rounded gradient panel at alpha 240, with an optional 4-pixel
     * period-progress strip at the top and a data-limit strip at the bottom. The "old" style skips
     * drawing and returns a stock drawable.
     */
    private Bitmap createBackground(Context pContext, WidgetPreferences widgetPreferences) {
        int width = 100;
        int height = 100;

        String backgroundColor = widgetPreferences.getBackgroundStyle(pContext);

        if ("old".equals(backgroundColor)) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.frame2);
        }

        Bitmap backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas backgroundCanvas = new Canvas(backgroundBitmap);

        Paint backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setShader(createGradient(backgroundColor));
        backgroundPaint.setAlpha(240);

        RectF rectF = new RectF(0, 0, width, height);
        backgroundCanvas.drawRoundRect(rectF, 5, 10, backgroundPaint);

        // Each strip is made by painting a full rounded rectangle on its own bitmap and copying
        // only a band of it with the same source and destination rectangle, so the strip follows
        // the panel's rounded corners.
        if (widgetPreferences.isShowTotalBar(pContext)) {
            Bitmap totalTrackBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas totalTrackCanvas = new Canvas(totalTrackBitmap);

            Paint totalTrackPaint = new Paint();
            totalTrackPaint.setAntiAlias(true);
            totalTrackPaint.setStyle(Paint.Style.FILL);
            totalTrackPaint.setColor(Color.LTGRAY);

            totalTrackCanvas.drawRoundRect(rectF, 5, 10, totalTrackPaint);

            Rect totalTop = new Rect(0, 0, width, 4);
            backgroundCanvas.drawBitmap(totalTrackBitmap, totalTop, totalTop, null);

            Bitmap totalUsageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas totalUsageCanvas = new Canvas(totalUsageBitmap);

            totalTrackPaint.setColor(Color.GRAY);

            totalUsageCanvas.drawRoundRect(rectF, 5, 10, totalTrackPaint);

            // Because the bitmap is 100 pixels wide, the percentage is used directly as a pixel
            // width; for example, at noon on a "today" widget it is 50 pixels.
            int totalBarWidth = calculatePeriodPercent(pContext, widgetPreferences);
            Rect totalUsageTop = new Rect(0, 0, totalBarWidth, 4);
            backgroundCanvas.drawBitmap(totalUsageBitmap, totalUsageTop, totalUsageTop, null);

            // A missing or non-numeric limit leaves 0, which suppresses the limit strip.
            long byteLimitCount = 0;
            try {
                byteLimitCount = Long.parseLong(widgetPreferences.getDataLimit(pContext));
            } catch (NumberFormatException ignored) {}

            if (byteLimitCount > 0) {

                // Units 1, 2 and 3 scale the value by 1024 or 1000 to the first, second or third
                // power, depending on useIecSizes; any other unit keeps the value in bytes.
                // Example: "2" with unit 3 and IEC sizes gives 2 * 1073741824 = 2147483648.
                switch (widgetPreferences.getDataLimitUnit(pContext)) {
                case 1:
                    byteLimitCount *= useIecSizes ? 1024 : 1000;
                    break;
                case 2:
                    byteLimitCount *= useIecSizes ? 1024 * 1024 : 1000 * 1000;
                    break;
                case 3:
                    byteLimitCount *= useIecSizes ? 1024 * 1024 * 1024 : 1000 * 1000 * 1000;
                    break;
                }

                // Percent of the limit used, which also serves as a pixel width. For example, 1.5
                // GiB used of a 2 GiB limit gives 75.
                int limitBarWidth = (int) ( (totalBytes * 100) / byteLimitCount);

                Bitmap limitTrackBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas limitTrackCanvas = new Canvas(limitTrackBitmap);

                Paint limitTrackPaint = new Paint();
                limitTrackPaint.setAntiAlias(true);
                limitTrackPaint.setStyle(Paint.Style.FILL);
                limitTrackPaint.setColor(Color.LTGRAY);

                limitTrackCanvas.drawRoundRect(rectF, 5, 5, limitTrackPaint);

                // The limit strip is the bottom 4 rows, y from 96 to 100.
                Rect limitTop = new Rect(0, 96, width, height);
                backgroundCanvas.drawBitmap(limitTrackBitmap, limitTop, limitTop, null);

                Bitmap limitUsageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas limitUsageCanvas = new Canvas(limitUsageBitmap);

                // The strip is red above 100, yellow above 50 and green otherwise; exactly 50 is
                // green and exactly 100 is yellow.
                if (limitBarWidth > 100) {
                    limitTrackPaint.setColor(Color.RED);
                } else if (limitBarWidth > 50) {
                    limitTrackPaint.setColor(Color.YELLOW);
                } else {
                    limitTrackPaint.setColor(Color.GREEN);
                }

                limitUsageCanvas.drawRoundRect(rectF, 5, 5, limitTrackPaint);

                Rect limitUsageTop = new Rect(0, 96, limitBarWidth, 100);
                backgroundCanvas.drawBitmap(limitUsageBitmap, limitUsageTop, limitUsageTop, null);

            }
 
        }

        return backgroundBitmap;
    }

    /**
     * Every style is a radial gradient centred at (50, 20) with radius 90 on the 100 x 100 panel;
     * CLAMP extends the edge colour beyond the radius. An unknown or null style gets the same
     * gradient as "black", and "transparent" uses fully transparent colours at both ends.
     */
    private Shader createGradient(String pBackgroundColor) {
        if ("black".equals(pBackgroundColor)) {
            return new RadialGradient(50, 20, 90, Color.DKGRAY, Color.BLACK, Shader.TileMode.CLAMP);
        } else if ("transparent".equals(pBackgroundColor)) {
            return new RadialGradient(50, 20, 90, 0x00000000, 0x00000000, Shader.TileMode.CLAMP);
        } else if ("blue".equals(pBackgroundColor)) {
            return new RadialGradient(50, 20, 90, Color.BLUE, 0xFF000066, Shader.TileMode.CLAMP);
        } else if ("cyan".equals(pBackgroundColor)) {
            return new RadialGradient(50, 20, 90, 0xFF7FFFD4, 0xFF7FFFD4, Shader.TileMode.CLAMP);
        } else if ("green".equals(pBackgroundColor)) {
            return new RadialGradient(50, 20, 90, 0xFF32CD32, 0xFF00FF00, Shader.TileMode.CLAMP);
        } else if ("grey".equals(pBackgroundColor)) {
            return new RadialGradient(50, 20, 90, Color.LTGRAY, Color.DKGRAY, Shader.TileMode.CLAMP);
        } else if ("magenta".equals(pBackgroundColor)) {
            return new RadialGradient(50, 20, 90, 0xFFFF00FF, 0xFF8B008B, Shader.TileMode.CLAMP);
        } else if ("red".equals(pBackgroundColor)) {
            return new RadialGradient(50, 20, 90, 0xFFCC0000, 0xFFFF0000, Shader.TileMode.CLAMP);
        } else if ("white".equals(pBackgroundColor)) {
            return new RadialGradient(50, 20, 90, Color.WHITE, 0xFFF8F8FF, Shader.TileMode.CLAMP);
        } else if ("yellow".equals(pBackgroundColor)) {
            return new RadialGradient(50, 20, 90, 0xFFFFFFE0, 0xFFFFFF00, Shader.TileMode.CLAMP);
        }
        return new RadialGradient(50, 20, 90, Color.DKGRAY, Color.BLACK, Shader.TileMode.CLAMP);
    }

    /**
     * Returns how far the current period has progressed, from 0 to 100, which createBackground
     * uses as a pixel width. It reads the period from preferences again rather than receiving it.
     */
    private int calculatePeriodPercent(Context context, WidgetPreferences widgetPreferences) {
        int currentDayOfMonth;;

        switch (widgetPreferences.getPeriod(context)) {
            case 1: { // week
                // Both calendars share the current time of day, so stepping back one day at a time
                // counts whole days. On a Wednesday with Monday first, the loop stops after 2
                // steps, giving 200 / 7 = 28; on the first day of the week it gives 0.
                Calendar thisWeek = Calendar.getInstance();
                Calendar firstDayInThisWeek = (Calendar) thisWeek.clone();

                int dayOfYear = thisWeek.get(Calendar.DAY_OF_YEAR);
                int dayOfWeek = thisWeek.get(Calendar.DAY_OF_WEEK);

                if (mondayFirstDay) {
                    if (dayOfWeek != Calendar.MONDAY) {
                        firstDayInThisWeek.setFirstDayOfWeek(Calendar.MONDAY);
                        firstDayInThisWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                        if (firstDayInThisWeek.after(thisWeek)) {
                            firstDayInThisWeek.set(Calendar.DAY_OF_YEAR, firstDayInThisWeek.get(Calendar.DAY_OF_YEAR) -7);
                        }
                    }
                } else {
                    if (dayOfWeek != Calendar.SUNDAY) {
                        firstDayInThisWeek.setFirstDayOfWeek(Calendar.SUNDAY);
                        firstDayInThisWeek.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                        if (firstDayInThisWeek.after(thisWeek)) {
                            firstDayInThisWeek.set(Calendar.DAY_OF_YEAR, firstDayInThisWeek.get(Calendar.DAY_OF_YEAR) -7);
                        }
                    }
                }

                currentDayOfMonth = 0;
                while (thisWeek.after(firstDayInThisWeek)) {
                    thisWeek.add(Calendar.DAY_OF_YEAR, -1);
                    currentDayOfMonth++;
                }
                return (currentDayOfMonth * 100) / 7;
            }
            case 2: // month
            case 5: {
                // endOfMonth becomes the start day of the next cycle. With start day 15 on 20
                // March, the cycle runs from 15 March to 15 April, giving 31 days, with 5 elapsed:
                // 500 / 31 = 16. On 10 March in a non-leap year, the cycle runs from 15 February
                // to 15 March, giving 28 days, with 23 elapsed: 2300 / 28 = 82.
                Calendar thisMonth = Calendar.getInstance();
                Calendar firstDayInThisMonth = (Calendar) thisMonth.clone();
                Calendar endOfMonth = (Calendar) thisMonth.clone();

                int startDayOfMonth = widgetPreferences.getStartDayOfMonth(context);
                if (startDayOfMonth > firstDayInThisMonth.get(Calendar.DAY_OF_MONTH)) {
                    firstDayInThisMonth.add(Calendar.MONTH, -1);
                } else {
                    endOfMonth.add(Calendar.MONTH, 1);
                }

                firstDayInThisMonth.set(Calendar.DAY_OF_MONTH, startDayOfMonth);
                endOfMonth.set(Calendar.DAY_OF_MONTH, startDayOfMonth);

                int daysInMonth = 0;
                while (endOfMonth.after(firstDayInThisMonth)) {
                    endOfMonth.add(Calendar.DAY_OF_YEAR, -1);
                    daysInMonth++;
                }

                currentDayOfMonth = 0;
                while (thisMonth.after(firstDayInThisMonth)) {
                    thisMonth.add(Calendar.DAY_OF_YEAR, -1);
                    currentDayOfMonth++;
                }
                return (currentDayOfMonth * 100) / daysInMonth;
            }
            // Open-ended periods always show a full bar.
            case 3: // total
            case 4: // since startup
                return 100;
            default:
            case 0: // today
                // Seconds since local midnight scaled to 0..100; for example, at noon 43200 * 100
                // / 86400 = 50. The integer math stays within int because 86399 * 100 fits.
                Calendar now = Calendar.getInstance();
                Calendar midnightThisNight = (Calendar) now.clone();

                midnightThisNight.set(Calendar.HOUR_OF_DAY, 0);
                midnightThisNight.set(Calendar.MINUTE, 0);
                midnightThisNight.set(Calendar.SECOND, 0);
                midnightThisNight.set(Calendar.MILLISECOND, 0);

                return (int) ((now.getTimeInMillis() - midnightThisNight.getTimeInMillis()) / 1000) * 100 / 86400;
        }
    }

    /**
     * Reads rows from the cursor's current position, so the cursor must sit before its first row.
     * Known interface kinds are renamed to the localised Wi-Fi, cell or tether labels, and other
     * names are shown raw. The layout depends on the unfiltered row count: one row gives a period
     * label and then in and out; two rows give a label per row and one value line each; more rows
     * give compact "name: in/out" lines with no period label.
     */
    protected String buildStatsText(final Cursor pCursor, final int pStartDayOfMonth, final int pPeriod, boolean pShowInOutLines, boolean pShowIn1Out2Decimals) {
        StringBuilder sb = new StringBuilder();

        // This count includes rows that the filters skip later, so two rows with one hidden still
        // use the two-row layout.
        int count = pCursor.getCount();
        if (count > 0) {
            String interfaceString;
            while (pCursor.moveToNext()) {
                interfaceString = pCursor.getString(0);
                if (DataCounterWidget.isWifiInterface(interfaceString)) {
                    if (filterInterfaces && !showWifi) {
                        continue;
                    }
                    interfaceString = getString(R.string.wifi);
                } else if (DataCounterWidget.isMobileInterface(interfaceString)) {
                    if (filterInterfaces && !showCell) {
                        continue;
                    }
                    interfaceString = getString(R.string.cell);
                } else if (DataCounterWidget.isTetheringInterface(interfaceString)) {
                    if (filterInterfaces && !showTether) {
                        continue;
                    }
                    interfaceString = getString(R.string.tether);
                }
                if (count == 1) {
                    sb.append(interfaceString);
                    appendPeriodLabel(sb, pPeriod, pStartDayOfMonth);
                    if (pShowInOutLines) {
                        sb.append(getString(R.string.in_colon) + ByteFormatter2.format(pCursor.getString(1), !useIecSizes, pShowIn1Out2Decimals, naText) + "\n");
                        sb.append(getString(R.string.out_colon) + ByteFormatter2.format(pCursor.getString(2), !useIecSizes, pShowIn1Out2Decimals, naText));
                    } else {
                        sb.append(ByteFormatter2.formatInOut(pCursor.getString(1), pCursor.getString(2), !useIecSizes, pShowIn1Out2Decimals, naText));
                    }
                } else if (count == 2) {
                    sb.append(interfaceString);
                    appendPeriodLabel(sb, pPeriod, pStartDayOfMonth);
                    if (pShowInOutLines) {
                        sb.append( ByteFormatter2.format(pCursor.getString(1), !useIecSizes, pShowIn1Out2Decimals, naText) + " / " + ByteFormatter2.format(pCursor.getString(2), !useIecSizes, pShowIn1Out2Decimals, naText) + "\n");
                    } else {
                        sb.append( ByteFormatter2.formatInOut(pCursor.getString(1), pCursor.getString(2), !useIecSizes, pShowIn1Out2Decimals, naText) + "\n");
                    }
                } else {
                    if (pShowInOutLines) {
                        sb.append(interfaceString + ": " + ByteFormatter2.format(pCursor.getString(1), !useIecSizes, pShowIn1Out2Decimals, naText) + "/" + ByteFormatter2.format(pCursor.getString(2), !useIecSizes, pShowIn1Out2Decimals, naText) + "\n");
                    } else {
                        sb.append(interfaceString + ": " + ByteFormatter2.formatInOut(pCursor.getString(1), pCursor.getString(2), !useIecSizes, pShowIn1Out2Decimals, naText) + "\n");
                    }
                }
            }
        }

        return sb.toString();
    }

    /**
     * Adds the in and out sums of mobile-interface rows only, whatever the show filters say. A row
     * whose value is NULL or non-numeric makes Long.parseLong throw NumberFormatException, and the
     * row's remaining value is skipped; an in value that parsed first is kept. Example: a mobile
     * row with 100 in and 50 out plus a Wi-Fi row gives 150.
     */
    private long sumBytes(final Cursor pCursor) {
        long sum = 0;
        int count = pCursor.getCount();
        if (count > 0) {
            String interfaceString;
            while (pCursor.moveToNext()) {
                interfaceString = pCursor.getString(0);
                if (DataCounterWidget.isMobileInterface(interfaceString)) {
                    try {
                        sum += Long.parseLong(pCursor.getString(1));
                        sum += Long.parseLong(pCursor.getString(2));
                    } catch (NumberFormatException ignored) {}
                }
            }
        }
        return sum;
    }

    /**
     * Periods 2 and 5 show "this month" when the cycle starts on day 1; otherwise they show the
     * day number together with its entry in the ordinals array, so for day 15 that array must have
     * an index 15. Period 0 and any unknown value get the "today" label, and every label ends with
     * ":\n".
     */
    private void appendPeriodLabel(final StringBuilder pStringBuilder, final int pPeriod, final int pDayOfMonth) {
        if (pPeriod == 5 || pPeriod == 2) {
            if (pDayOfMonth != 1) {
                pStringBuilder.append(getString(R.string.since_day, pDayOfMonth, getResources().getStringArray(R.array.ordinals)[pDayOfMonth]));
            } else {
                pStringBuilder.append(getString(R.string.this_month));
            }
        } else if (pPeriod == 4) {
            pStringBuilder.append(getString(R.string.since_startup));
        } else if (pPeriod == 3) {
            pStringBuilder.append(getString(R.string.total));
        } else if (pPeriod == 1) {
            pStringBuilder.append(getString(R.string.this_week));
        } else {
            // today
            pStringBuilder.append(getString(R.string.today));
        }
        pStringBuilder.append(":\n");
    }

    /**
     * Formats the /proc counters, skipping interfaces where both values are null. The layout
     * depends on how many interface names exist, not on how many were found, and it mirrors
     * buildStatsText with a fixed since-startup label.
     */
    protected String buildStatsTextFromProc(String[] pInterfaces, String[] pReceivedBytes, String[] pTransmittedBytes, final boolean pShowInOutLines, boolean pShowIn1Out2Decimals) {
        String text = "";
        String interfaceString;
        for (int i = 0; i < pInterfaces.length; i++) {
            if (pReceivedBytes[i] != null || pTransmittedBytes[i] != null) {
                interfaceString = pInterfaces[i];
                if (DataCounterWidget.isWifiInterface(pInterfaces[i])) {
                    interfaceString = getString(R.string.wifi);
                } else if (DataCounterWidget.isMobileInterface(pInterfaces[i])) {
                    interfaceString = getString(R.string.cell);
                } else if (DataCounterWidget.isTetheringInterface(pInterfaces[i])) {
                    interfaceString = getString(R.string.tether);
                }
                if (pInterfaces.length == 1) {
                    text += interfaceString + getString(R.string.since_startup_colon) + "\n";
                    if (pShowInOutLines) {
                        text += getString(R.string.in_colon) + ByteFormatter2.format(pReceivedBytes[i], !useIecSizes, pShowIn1Out2Decimals, naText) + "\n";
                        text += getString(R.string.out_colon) + ByteFormatter2.format(pTransmittedBytes[i], !useIecSizes, pShowIn1Out2Decimals, naText);
                    } else {
                        text += ByteFormatter2.formatInOut(pReceivedBytes[i], pTransmittedBytes[i], !useIecSizes, pShowIn1Out2Decimals, naText);
                    }
                } else if (pInterfaces.length == 2) {
                    text += interfaceString + getString(R.string.since_startup_colon) + "\n";
                    if (pShowInOutLines) {
                        text += ByteFormatter2.format(pReceivedBytes[i], !useIecSizes, pShowIn1Out2Decimals, naText) + " / " + ByteFormatter2.format(pTransmittedBytes[i], !useIecSizes, pShowIn1Out2Decimals, naText) + "\n";
                    } else {
                        text += ByteFormatter2.formatInOut(pReceivedBytes[i], pTransmittedBytes[i], !useIecSizes, pShowIn1Out2Decimals, naText) + "\n";
                    }
                } else {
                    if (pShowInOutLines) {
                        text += interfaceString + ": " + ByteFormatter2.format(pReceivedBytes[i], !useIecSizes, pShowIn1Out2Decimals, naText) + "/" + ByteFormatter2.format(pTransmittedBytes[i], !useIecSizes, pShowIn1Out2Decimals, naText) + "\n";
                    } else {
                        text += interfaceString + ": " + ByteFormatter2.formatInOut(pReceivedBytes[i], pTransmittedBytes[i], !useIecSizes, pShowIn1Out2Decimals, naText) + "\n";
                    }
                }
            }
        }
        return text;
    }
}
