package com.dalvivik.android.datacounter.services;

import app.logging.ErrorLogger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.dalvivik.android.network.InterfaceNames;
import com.dalvivik.android.datacounter.DatabaseHelper;
import com.dalvivik.android.datacounter.InterfaceInfo;
import com.dalvivik.android.datacounter.InterfaceType;
import com.dalvivik.android.datacounter.receivers.CounterReceiver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Runs one counter update per start on its own HandlerThread, then reschedules itself via
 * CounterReceiver. The wake lock is released only after the database work ends.
 */
public class CounterService extends WakeLockManager {
    private static final String LOG_TAG = CounterService.class.getSimpleName();
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    protected SQLiteDatabase database;
    protected Handler handler;
    protected PendingIntent pendingIntent;
    protected boolean mobileCountingFallback;
    protected SharedPreferences preferences;
    protected AlarmManager alarmManager;
    protected Cursor cursor;
    protected WifiManager wifiManager;
    // Number of update tasks started and not yet cleaned up. Guarded by this.
    private int runningUpdates;
    /**
     * Runs on the handler thread. Cleanup and the wake-lock release are in finally blocks so they
     * happen even if the update throws.
     */
    private final Runnable cleanupTask = new Runnable() {
        public void run() {
            try {
                // Let's start to update the counters
                updateCounters();
                stopSelf();
            } finally {
                // try to cleanup as much as possible
                try {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    cursor = null;

                    synchronized (CounterService.this) {
                        // The database stays open while another start's update is still running.
                        if (--runningUpdates == 0) {
                            try {
                                if (database != null && database.isOpen()) {
                                    database.close();
                                }
                            } catch (IllegalStateException e) {
                                Log.e(LOG_TAG, "Got IllegalStateException while trying to close database. Ignoring.", e);
                                Crashlytics.logException(e);
                            } catch (NullPointerException e) {
                                ErrorLogger.error(e, "Got NullPointerException while trying to close database. Ignoring.");
                            }

                            database = null;
                        }
                    }
                    // Quitting the looper ends the HandlerThread created for this start in
                    // onStart.
                    Looper.myLooper().quit();
                } catch (Exception e) {
                    ErrorLogger.error(e, "Got exception while trying to clear up stuff. Ignoring problem.");
                    Crashlytics.logException(e);
                } finally {
                    // release the service's wake lock
                    releaseWakeLock();
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // Request code 0 with no extras gives the same PendingIntent on every call. So
        // setRepeating in scheduleUpdates replaces the earlier alarm instead of adding one.
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
                new Intent(getApplicationContext(), CounterReceiver.class), 0);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        try {
            // A null database here makes onStart skip the update and stop the service.
            database = new DatabaseHelper(getApplicationContext(), "datacounter.db").getWritableDatabase();
        } catch (SQLiteException e) {
            // There was an error while trying to get a writable version of the database.
            Crashlytics.logException(e);
            Log.e(LOG_TAG, "Got SQLiteException while trying to get a writable version of ["
                    + "datacounter.db" + "]. Message:" + e.getMessage());
        }
    }

    @Override
    public synchronized void onStart(Intent intent, int startId) {
        ErrorLogger.debug(" ");
        super.onStart(intent, startId);

        // re-initialize scheduler
        scheduleUpdates();

        // Only queue cleanup task if we have a valid database instance.
        if (database != null) {
            // A new thread is created per start; cleanupTask quits its looper when done.
            runningUpdates++;
            final HandlerThread thread = new HandlerThread("Counter Handler");
            thread.start();

            handler = new Handler(thread.getLooper());

            // Remove any queued task before posting it again
            handler.removeCallbacks(cleanupTask);
            handler.post(cleanupTask);
        } else {
            // We couldn't get a writable database, release the wake lock and die.
            releaseWakeLock();
            stopSelf();
        }
    }

    /**
     * Schedule the updates
     */
    protected void scheduleUpdates() {
        // Wi-Fi enabled gives 45 s. Otherwise the preference in minutes applies, for example "2"
        // gives 120000 ms. An unparsable value keeps 120000.
        long nextRun;

        if (wifiManager != null && wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            nextRun = 45000;
        } else {
            // Defaulting to 2 minutes between updates
            nextRun = 120000;
            try {
                nextRun = Integer.parseInt(preferences.getString("dwc_update_rate2", "2")) * 60 * 1000;
            } catch (NumberFormatException e) {
                // Ignore
            }
        }

        // ELAPSED_REALTIME does not wake the device; a missed alarm is delivered on the next
        // wake-up.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime()
                + nextRun, nextRun, pendingIntent);
    }

    /**
     * Will check if the specified interface exists on the device.
     *
     * @param iface The interface to check for.
     * @return true if the interface's carrier file is readable, else false.
     */
    public static boolean isInterfaceAvailable(String iface) {
        // First check that the carrier is actually where it should be.
        File testFile = new File("/sys/class/net/" + iface + "/carrier");
        // Only readability of the carrier file is checked; the name goes into the path as given.
        return testFile.canRead();
    }

    /**
     * Will return all active interfaces on the current device.
     *
     * @return Array of active interfaces. Empty array if none are found.
     */
    public static InterfaceInfo[] getActiveInterfaces(boolean includeCell) {
        // Results come in a fixed order: cell, then Wi-Fi, then tethering. Each kind follows the
        // order of its InterfaceNames list.
        List<InterfaceInfo> resultList = new ArrayList<InterfaceInfo>();

        if (includeCell) {
            boolean foundRmnet0 = false;
            for (String iface : InterfaceNames.CELL_INTERFACES) {
                if (isInterfaceAvailable(iface)) {
                    if ("rmnet0".equals(iface)) {
                        foundRmnet0 = true;
                    } else if (foundRmnet0 && iface.startsWith("rmnet_data")) {
                        continue;
                    }

                    resultList.add(new InterfaceInfo(iface, InterfaceType.CELL));
                }
            }
        }

        for (String iface : InterfaceNames.WIFI_INTERFACES) {
            if (isInterfaceAvailable(iface)) {
                resultList.add(new InterfaceInfo(iface, InterfaceType.WIFI));
            }
        }

        for (String iface : InterfaceNames.TETHERING_INTERFACES) {
            if (isInterfaceAvailable(iface)) {
                resultList.add(new InterfaceInfo(iface, InterfaceType.TETHERING));
            }
        }

        return resultList.toArray(new InterfaceInfo[resultList.size()]);
    }

    /**
     * Mobile traffic is taken from TrafficStats and stored under "mob", unless pre-froyo counting
     * is on or TrafficStats has already failed. In those cases the cell interfaces are read from
     * sysfs instead.
     */
    protected void updateCounters() {
        // Check to see if we should counter with pre-froyo or froyo method
        boolean preFroyoCounting = ((Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) && preferences.getBoolean("dcw_pre_froyo_counting", true));

        // If we haven't done it already, try to use TrafficStats with froyo enabled phones
        if (!preFroyoCounting && !mobileCountingFallback) {
            // mobileCountingFallback is an instance field. Once set, TrafficStats is not tried
            // again for the rest of this service instance.
            mobileCountingFallback = !storeMobileTraffic("mob", InterfaceType.CELL.toString());
        }

        // Get all available interfaces (cell interfaces only in pre-froyo or fallback mode)
        for (InterfaceInfo info : getActiveInterfaces(preFroyoCounting || mobileCountingFallback)) {
            try {
                // A missing or unreadable counter comes back as null, and parseCounter turns that
                // into 0.
                storeTraffic(parseCounter(readStatistic(info.name, true)),
                        parseCounter(readStatistic(info.name, false)), info.name, info.type.toString());
            } catch (Exception e) {
                ErrorLogger.error(e, "Got exception while trying to store data for interface [%s]. Ignoring and trying next interface.", info);
            }
        }
    }

    /**
     * Returns the first line of rx_bytes or tx_bytes. It returns null when the interface is
     * unavailable or the read fails.
     */
    protected String readStatistic(String iface, boolean isDownload) {
        // Let's get the traffic
        String counter;

        if (isDownload) {
            counter = "rx_bytes";
        } else {
            counter = "tx_bytes";
        }

        RandomAccessFile in = null;

        try {
            if (isInterfaceAvailable(iface)) {
                in = new RandomAccessFile("/sys/class/net/" + iface + "/statistics/" + counter, "r");
                return in.readLine();
            }
        } catch (FileNotFoundException e) {
            Log.e(LOG_TAG, "Got FileNotFoundException while trying to read [" + counter + "] for [" + iface + "].", e);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Got IOException while trying to read [" + counter + "] for [" + iface + "].", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }

        return null;
    }

    /**
     * One row exists per date and interface. bytes_in and bytes_out hold the last raw counter; the
     * _today columns accumulate deltas. Synchronized so that concurrent callers do not both read
     * the same row and overwrite each other's totals.
     */
    protected synchronized void storeTraffic(long downTotal, long upTotal, String iface, String interfaceType) {
        boolean columnChanged = false;
        long newDataToday;
        long newDataDownToday = 0;
        long newDataUpToday = 0;

        Calendar now = Calendar.getInstance();

        // When both counters are 0, nothing is read or written, so no row is created for that
        // reading.
        if ((downTotal > 0 || upTotal > 0) && database != null && database.isOpen()) {
            // See if we have a row with the data today.
            Cursor cursor = database.query(
                    "counter",
                    new String[]{"_id", "bytes_in",
                            "bytes_in_today", "bytes_out",
                            "bytes_out_today"},
                    "date=? AND interface=?",
                    new String[]{DATE_FORMAT.format(now.getTime()), iface}, null, null, null);

            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                // Row found, let's add the last lot of data to this day
                long lastIn = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_in"));
                newDataToday = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_in_today"));

                // Example: stored bytes_in 1000, bytes_in_today 300, new downTotal 1500 gives
                // today 800. A new downTotal of 200 is below 1000 and is taken as a counter reset,
                // giving 500.
                long dataDownChange = downTotal - lastIn;
                if (dataDownChange > 0) {
                    newDataToday += dataDownChange;
                    columnChanged = true;
                } else if (dataDownChange < 0) {
                    // If our new counter is lower than the one we have on file its probably
                    // because the device rebooted. We will add the full counter to todays total and
                    // hope we didn't miss any bytes between last saved counter and the reboot
                    newDataToday += downTotal;
                    columnChanged = true;
                }
                newDataDownToday = newDataToday;

                long lastOut = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_out"));
                newDataToday = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_out_today"));

                long dataUpChange = upTotal - lastOut;
                if (dataUpChange > 0) {
                    newDataToday += dataUpChange;
                    columnChanged = true;
                } else if (dataUpChange < 0) {
                    // If our new counter is lower than the one we have on file its probably
                    // because the device rebooted. We will add the full counter to todays total and
                    // hope we didn't miss any bytes between last saved counter and the reboot
                    newDataToday += upTotal;
                    columnChanged = true;
                }
                newDataUpToday = newDataToday;

                // The row is written only when a counter moved, so an idle interface causes no
                // disk write.
                if (columnChanged) {
                    ContentValues values = new ContentValues(7);
                    values.put("bytes_in", downTotal);
                    values.put("bytes_in_today", newDataDownToday);
                    values.put("bytes_out", upTotal);
                    values.put("bytes_out_today", newDataUpToday);
                    values.put("interface", iface);
                    values.put("date", DATE_FORMAT.format(now.getTime()));
                    values.put("interface_type", interfaceType);

                    try {
                        database.update("counter", values, "_id"
                                + "=" + cursor.getLong(cursor.getColumnIndexOrThrow("_id")), null);
                    } catch (SQLiteDiskIOException e) {
                        Log.e(LOG_TAG, "Got SQLiteDiskIOException while trying to update [" + "datacounter.db" + "].", e);
                    }
                }
                cursor.close();
            } else {
                cursor.close();
                // Row not found, lets try to get yesterdays record and add any difference
                now.set(Calendar.DATE, now.get(Calendar.DATE) - 1);
                cursor = database.query(
                        "counter",
                        new String[]{"bytes_in", "bytes_out"},
                        "date=? AND interface=?",
                        new String[]{DATE_FORMAT.format(now.getTime()), iface}, null, null, null);

                // The first row of a day starts with the growth since yesterday's last raw
                // reading. This way traffic across midnight is not lost.
                if (cursor.getCount() > 0 && cursor.moveToNext()) {
                    // Row found yesterday, let's check if any change and add that in as a good value
                    long dataDownChange = downTotal - cursor.getLong(0);
                    if (dataDownChange > 0) {
                        newDataDownToday += dataDownChange;
                    } else if (dataDownChange < 0) {
                        // If our new counter is lower than the one we have on file its probably
                        // because the device rebooted. We will add the full counter to todays total and
                        // hope we didn't miss any bytes between last saved counter and the reboot
                        newDataDownToday += downTotal;
                    }

                    long dataUpChange = upTotal - cursor.getLong(1);
                    if (dataUpChange > 0) {
                        newDataUpToday += dataUpChange;
                    } else if (dataUpChange < 0) {
                        // If our new counter is lower than the one we have on file its probably
                        // because the device rebooted. We will add the full counter to todays total and
                        // hope we didn't miss any bytes between last saved counter and the reboot
                        newDataUpToday += upTotal;
                    }
                    cursor.close();

                    // Set the date back to todays date
                    now.set(Calendar.DATE, now.get(Calendar.DATE) + 1);

                    ContentValues values = new ContentValues(7);
                    values.put("bytes_in", downTotal);
                    values.put("bytes_in_today", newDataDownToday);
                    values.put("bytes_out", upTotal);
                    values.put("bytes_out_today", newDataUpToday);
                    values.put("interface", iface);
                    values.put("date", DATE_FORMAT.format(now.getTime()));
                    values.put("interface_type", interfaceType);
                    database.insert("counter", null, values);
                } else {
                    cursor.close();
                    // There wasn't any row for yesterday either, so let's create the first row
                    now.set(Calendar.DATE, now.get(Calendar.DATE) + 1);
                    ContentValues values = new ContentValues(7);
                    values.put("bytes_in", downTotal);
                    values.put("bytes_in_today", 0);
                    values.put("bytes_out", upTotal);
                    values.put("bytes_out_today", 0);
                    values.put("interface", iface);
                    values.put("date", DATE_FORMAT.format(now.getTime()));
                    values.put("interface_type", interfaceType);
                    database.insert("counter", null, values);
                }
            }
        }
    }

    /**
     * Returns false only when TrafficStats reports -1 for either direction.
     */
    private boolean storeMobileTraffic(String iface, String interfaceType) {
        try {
            long downTotal = TrafficStats.getMobileRxBytes();
            long upTotal = TrafficStats.getMobileTxBytes();

            // Check if TrafficStats returned -1 (i.e. not available)
            if (downTotal == -1 || upTotal == -1) {
                return false;
            }

            storeTraffic(downTotal, upTotal, iface, interfaceType);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Got exception while trying to store data from TrafficStats.", e);
            Crashlytics.logException(e);
        }

        return true;
    }

    /**
     * Null, empty or non-numeric input gives 0. storeTraffic ignores the reading when both values
     * are 0.
     */
    protected long parseCounter(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            // Ignored
        }
        return 0L;
    }
}
