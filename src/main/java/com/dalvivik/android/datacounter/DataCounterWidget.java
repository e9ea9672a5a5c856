/*
 * Home-screen widget provider that starts the widget update service on every update and schedules
 * a one-second alarm when the first widget appears, plus static helpers used across the app. The
 * helpers classify interface names against the InterfaceNames lists, export the "counter" table of
 * datacounter.db to a CSV file, and build a chooser intent for a feedback email that can carry
 * diagnostics. Diagnostics come from /sys/class/net, TrafficStats, TelephonyManager, the package
 * manager, preferences and up to 20 recent counter rows. The export and the diagnostics each open
 * their own DatabaseHelper and close the cursor and database in a finally block. The only static
 * field is TAG, so calls share no state.
 */
package com.dalvivik.android.datacounter;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.dalvivik.util.CalendarUtils;
import com.dalvivik.android.util.Installation;
import com.dalvivik.android.util.InterfaceNames;
import com.dalvivik.android.datacounter.receivers.WidgetUpdateReceiver;
import com.dalvivik.android.datacounter.services.CounterService;
import com.dalvivik.android.datacounter.services.WidgetUpdateService;
import com.dalvivik.format.ByteFormatter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import a.a.a;

public class DataCounterWidget extends AppWidgetProvider {
    /**
     * Log tag for every Log call in this class; it is the fully qualified class name.
     */
    private static final String TAG = DataCounterWidget.class.getName();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        a.a(" ");

        // Start the widget update service.
        context.startService(new Intent(context, WidgetUpdateService.class));
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        a.a(" ");

        // Start an alarm that fires the widget update receiver within 1 second.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP measures time on the same clock as elapsedRealtime(), so this
        // fires about 1000 ms from now, waking the device if needed.
        long alarmTime = SystemClock.elapsedRealtime() + 1000;

        // Request code 0, no extras and flags 0 give an equal PendingIntent on every call, so
        // setting the alarm again replaces the pending one instead of adding a second.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, new Intent(context, WidgetUpdateReceiver.class), 0);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarmTime, operation);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Handle widget deletion here instead of relying on the default dispatch to onDeleted().
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        // A deletion broadcast without extras does not match and falls through to the base class
        // dispatch in the else branch.
        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action) && extras != null) {
            // Reads the single-id extra; when it is absent the INVALID default is returned and
            // nothing is deleted.
            int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                this.onDeleted(context, new int[]{appWidgetId});
            }
        } else {
            // Any exception from the base dispatch (onUpdate, onEnabled and so on) is logged,
            // reported to Crashlytics and swallowed, so the next broadcast gets a fresh try.
            try {
                super.onReceive(context, intent);
            } catch (Exception e) {
                a.b(e, "Got exception while trying to update widgets. Ignoring problem and trying again next time.");
                Crashlytics.logException(e);
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    /**
     * Collects the names that CounterService reports as available, in list order: mobile names
     * first, then Wi-Fi, then tethering. A name listed in two lists is added twice; with none
     * available the result is an empty array.
     */
    public static String[] getAllInterfaces() {
        List<String> interfaces = new ArrayList<>();

        for (String interfaceName : InterfaceNames.MOBILE_INTERFACES) {
            if (CounterService.isInterfaceAvailable(interfaceName)) {
                interfaces.add(interfaceName);
            }
        }
        for (String interfaceName : InterfaceNames.WIFI_INTERFACES) {
            if (CounterService.isInterfaceAvailable(interfaceName)) {
                interfaces.add(interfaceName);
            }
        }
        for (String interfaceName : InterfaceNames.TETHERING_INTERFACES) {
            if (CounterService.isInterfaceAvailable(interfaceName)) {
                interfaces.add(interfaceName);
            }
        }

        return interfaces.toArray(new String[interfaces.size()]);
    }

    /**
     * Exact, case-sensitive match against WIFI_INTERFACES; null gives false.
     */
    public static boolean isWifiInterface(String interfaceName) {
        if (interfaceName != null) {
            for (String wifiInterface : InterfaceNames.WIFI_INTERFACES) {
                if (wifiInterface.equals(interfaceName)) {
                    return true;
                }
            }
            // A name equal to "wifi" also counts as Wi-Fi even when the list does not contain it.
            return "wifi".equals(interfaceName);
        }
        return false;
    }

    /**
     * Same rule as isWifiInterface, with MOBILE_INTERFACES and the extra literal "mob".
     */
    public static boolean isMobileInterface(String interfaceName) {
        if (interfaceName != null) {
            for (String mobileInterface : InterfaceNames.MOBILE_INTERFACES) {
                if (mobileInterface.equals(interfaceName)) {
                    return true;
                }
            }
            return "mob".equals(interfaceName);
        }
        return false;
    }

    /**
     * Unlike the Wi-Fi and mobile checks, there is no extra literal name here; only list members
     * match.
     */
    public static boolean isTetheringInterface(String interfaceName) {
        if (interfaceName != null) {
            for (String tetheringInterface : InterfaceNames.TETHERING_INTERFACES) {
                if (tetheringInterface.equals(interfaceName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns at once either way: the user's answer arrives later through the activity's
     * permission-result callback, so the caller does not wait for the grant.
     */
    protected static void checkWriteStoragePermission(final Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationaleDialog(activity);
            } else {
                requestWriteStoragePermission(activity);
            }
        }
    }

    protected static void requestWriteStoragePermission(Activity activity) {
        // Request code 101 is the value the activity's onRequestPermissionsResult receives for
        // this request.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }

    protected static void showPermissionRationaleDialog(final Activity activity) {
        Log.d(TAG, "showRequestPermissionToReadPhoneStateDialog()");

        // The dialog has only an OK button, and pressing it issues the permission request.
        new AlertDialog.Builder(activity)
                .setTitle("Export to disk")
                .setMessage("This app needs permission to be able to export the data to disk.")
                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestWriteStoragePermission(activity);
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    public static void exportDataToCsv(Activity activity)
    {
    	// This check does not block, so on first use the file open below can run before the
    	// permission is granted, and then the private-storage fallback is used.
    	checkWriteStoragePermission(activity);

    	// True by default: sizes are divided by 1024 and the IEC unit text goes in the header;
    	// false divides by 1000.
    	boolean useIecSizesInApp = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean("dwc_use_iec_sizes", true);

        BufferedWriter buf;
        // The millisecond timestamp after the CalendarUtils part keeps two exports made in a row
        // from getting the same name.
        String fileNameString = "datacounter-" + CalendarUtils.format(Calendar.getInstance()) + "-" + System.currentTimeMillis() + ".csv";
        FileWriter fileWriter;
        a.a("getExternalStorageDirectory:%s", Environment.getExternalStorageDirectory());
        try
        {
            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // mkdirs returns false when the directory already exists, so a false result is only
            // logged, and any exception here is swallowed before the open is tried.
            try {
                boolean result = externalStoragePublicDirectory.mkdirs();
                a.a("Created %s: %s", externalStoragePublicDirectory.getAbsolutePath(), result);
                a.a("externalStoragePublicDirectory.canRead():" + externalStoragePublicDirectory.canRead());
                a.a("externalStoragePublicDirectory.canWrite():" + externalStoragePublicDirectory.canWrite());
                a.a("externalStoragePublicDirectory.canExecute():" + externalStoragePublicDirectory.canExecute());
            } catch (Exception e) {
                a.b(e, "Failed to create directory.");
            }
            // If opening the public Downloads file throws an IOException, the catch below falls
            // back to app-private storage.
            fileWriter = new FileWriter(new File(externalStoragePublicDirectory,  fileNameString));
            // The name is made absolute only on this path, so the success toast shows a full path
            // here but just the bare name after the fallback.
            fileNameString = externalStoragePublicDirectory + "/" + fileNameString;
            buf = new BufferedWriter(fileWriter);
        } catch (IOException e) {
            a.a(e, "Got exception on first try of saving file.");
            try {
                // Opens the same name in the app's private files directory; if that also fails, a
                // toast is shown and the method returns before the database is opened.
                FileOutputStream fileOutputStream = activity.getApplicationContext().openFileOutput(fileNameString, Context.MODE_PRIVATE);
                buf = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
            } catch (FileNotFoundException e2) {
                Log.e(TAG, "Got IOException while writing opening file [" + Environment.getExternalStorageDirectory() + "/" + fileNameString + "] and FileNotFoundException while opening file [" + fileNameString + "].", e2);
                Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.unable_to_open_file_for_writing), Toast.LENGTH_LONG);
                toast.show();
                return;
            }
        }

        // Get database
        DatabaseHelper dbHelper = new DatabaseHelper(activity.getApplicationContext(), "datacounter.db");
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Get all rows
        String orderBy = "interface ASC, date DESC";
        Cursor query = db.query("counter",
                new String[]{"date", "interface", "bytes_in_today", "bytes_out_today"},
                null, null, null, null, orderBy);

        try
        {
            // Write the header
            String unitText;
            if (useIecSizesInApp)
                unitText = activity.getApplicationContext().getString(R.string.one_kb_equals_1024_bytes_iec);
            else
                unitText = activity.getApplicationContext().getString(R.string.one_kb_equals_1000_bytes);
            // The csv_header string takes the unit text three times, once per derived size column.
            buf.append(activity.getApplicationContext().getString(R.string.csv_header, unitText, unitText, unitText));

            String prevInterfaceName = null;
            String currentInterfaceName = null;
            // The cursor starts before the first row, so calling moveToNext getCount() times
            // visits each row exactly once.
            for (int i=0; i<query.getCount(); i++) {
            	query.moveToNext();

                String interfaceNameTemp = query.getString(1);

                // A null interface name starts no new group and keeps the previous label; null
                // rows at the very start print the label as "null".
                if (interfaceNameTemp != null && !interfaceNameTemp.equals(prevInterfaceName)) {
                    // New interface. Add blank row and set new interface name
                    if (isMobileInterface(interfaceNameTemp)) {
                        currentInterfaceName = activity.getApplicationContext().getString(R.string.cell) + " (" + interfaceNameTemp + ")";
                    } else if (isWifiInterface(interfaceNameTemp)) {
                        currentInterfaceName = activity.getApplicationContext().getString(R.string.wifi) + " (" + interfaceNameTemp + ")";
                    } else if (isTetheringInterface(interfaceNameTemp)) {
                        currentInterfaceName = activity.getApplicationContext().getString(R.string.tethering) + "(" + interfaceNameTemp + ")";
                    } else {
                        // Any name found in none of the three lists is labelled Bluetooth.
                        currentInterfaceName = "Bluetooth" + " (" + interfaceNameTemp + ")";
                    }
                    // A row of ten empty fields (nine commas) goes before each interface group,
                    // the first one included.
                    buf.append(",,,,,,,,,\n");
                    prevInterfaceName = interfaceNameTemp;
                }

            	StringBuilder line = new StringBuilder();

            	// Each row has ten fields to match the separator: date, label, empty, bytes in,
            	// bytes out, total, empty, then the three converted sizes.
            	line.append(query.getString(0)).append(",");
            	line.append(currentInterfaceName).append(",");
            	line.append(",");

            	long bytesIn = query.getLong(2);
            	long bytesOut = query.getLong(3);
            	long bytesTotal = bytesIn + bytesOut;

            	line.append(bytesIn).append(",");
            	line.append(bytesOut).append(",");
            	line.append(bytesTotal).append(",");
            	line.append(",");

                // For example, 1536 bytes gives 1.5 with IEC sizes and 1.536 with decimal sizes.
                double kbInDouble = bytesIn;
                if (useIecSizesInApp)
                    kbInDouble /= 1024;
                else
                    kbInDouble /= 1000;
                // Double.toString is used, so values of ten million or more appear in scientific
                // notation, such as 1.0E7.
                line.append(kbInDouble).append(",");

                double kbOutDouble = bytesOut;
                if (useIecSizesInApp)
                    kbOutDouble /= 1024;
                else
                    kbOutDouble /= 1000;
                line.append(kbOutDouble).append(",");

                double kbTotalDouble = bytesTotal;
                if (useIecSizesInApp)
                    kbTotalDouble /= 1024;
                else
                    kbTotalDouble /= 1000;
                line.append(kbTotalDouble).append("\n");


                // Write
                buf.append(line.toString());
            }

            // Flushing before the toast makes a write error land in the catch below instead of
            // reporting success.
            buf.flush();

            Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.data_successfully_exported_to, fileNameString), Toast.LENGTH_LONG);
            toast.show();
        }
        catch (IOException e)
        {
            Log.e(TAG, "Got IOException while writing to file [" + fileNameString + "].", e);
            Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.an_error_occured_during_export), Toast.LENGTH_LONG);
            toast.show();
        }
        finally
        {
            // Cleanup
            if (!query.isClosed())
            {
                query.close();
            }

            if (db.isOpen())
            {
                db.close();
            }

            try {
                buf.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Method that creates the feedback intent.
     *
     * @param context Context to create the message
     * @param includeAdditionalInformation flag for determining if information about the application should be included in the message
     * @return Returns an intent for sending feedback or reporting problems.
     */
    public static Intent createFeedbackIntent(Context context, boolean includeAdditionalInformation) {
        // Without the diagnostics flag, the body stays empty and only the subject differs.
        StringBuilder messageBuilder = new StringBuilder();

        // Display a toast while the app is preparing the message
        Toast toast = Toast.makeText(context, context.getString(R.string.preparing_email), Toast.LENGTH_SHORT);
        // The toast is shown before the slow gathering below starts on the calling thread.
        toast.show();

        // Try to determine the application version
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                // The version is looked up by this class's Java package name; if no installed
                // package has that name, NameNotFoundException leaves versionName empty.
                Package appPackage = DataCounterWidget.class.getPackage();
                if (appPackage != null) {
                    PackageInfo packageInfo = packageManager.getPackageInfo(appPackage.getName(), 0);
                    versionName = packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        // Add additional information if we have a problem reporting
        if (includeAdditionalInformation) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            String yesString = "Yes";
            String noString = "No";

            messageBuilder.append(context.getString(R.string.description) + "\n\n\n");

            // ------------------------------------------------------------------
            // Add a separator
            messageBuilder.append("-----------\n");

            messageBuilder.append(context.getString(R.string.please_do_not_remove_this_information_if_reporting_a_bug) + ":\n");

            // Android version
            messageBuilder.append("Android version: ").append(Build.VERSION.RELEASE).append("\n");
            messageBuilder.append("Model: ").append(Build.MODEL).append("\n");
            messageBuilder.append("Device: ").append(Build.DEVICE).append("\n");
            messageBuilder.append("Brand: ").append(Build.BRAND).append("\n");

            // All interface statistics
            messageBuilder.append("Interfaces: ").append(getInterfaceStatus()).append("\n");

            // Mobile traffic statistics
            messageBuilder.append("Mobile stats: ").append(getMobileTrafficStats()).append("\n");

            // Wi-Fi traffic statistics
            messageBuilder.append("Wi-Fi stats: ").append(getWifiTrafficStats()).append("\n");

            // If telephony is available
            messageBuilder.append("Has telephony: ").append(context.getPackageManager().hasSystemFeature("android.hardware.telephony") ? yesString : noString).append("\n");

            // Network type
            messageBuilder.append("Network type: ").append(getNetworkTypeName(context)).append("\n");

            // Reads the pre-Froyo counting flag with a default of true.
            messageBuilder.append("Pre-Froyo: ").append(preferences.getBoolean("dcw_pre_froyo_counting", true) ? yesString : noString).append("\n");

            // The two stored widget-id strings are added only when present and non-empty.
            String map = preferences.getString("app_widget_ids", null);
            if (map != null && map.length() > 0)
                messageBuilder.append("Old 2x1 widgets: ").append(map).append("\n");
            map = preferences.getString("small_app_widget_ids", null);
            if (map != null && map.length() > 0)
                messageBuilder.append("Old 1x1 widgets: ").append(map).append("\n");

            // Get the current date on the device
            messageBuilder.append("Device date: ").append(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).append("\n");

            messageBuilder.append("Installation: ").append(Installation.getInstance(context).getId()).append("\n");

            // Get package names of home screen launchers
            messageBuilder.append("Home screen launchers: ").append(getHomeLauncherNames(context)).append("\n");

            messageBuilder.append("App location: ").append(context.getApplicationInfo().sourceDir).append("\n");

            // Get the contents of the counter database table
            messageBuilder.append("Database contents: \n").append(getDatabaseContents(context));

            // Finally check if pro app is installed.
            messageBuilder.append("Pro: ").append(DataCounterWidget.isProAppInstalled(context) ? yesString : noString).append("\n");

            // Add a separator
            messageBuilder.append("-----------\n");
        }

        // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", "feedback@datacounter.example", null));
        // The subject switches between "Problem with" and "Feedback on" by the flag; with an empty
        // versionName it ends in a trailing space.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, (includeAdditionalInformation ? "Problem with" : "Feedback on") + " Data counter widget " + versionName);
        sendIntent.putExtra(Intent.EXTRA_TEXT, messageBuilder.toString());
        Intent destIntent = Intent.createChooser(sendIntent, "Give feedback");

        return destIntent;
    }

    /**
     * Method for getting the names of all home screen launchers.
     *
     * @param context The context to use
     * @return A string containing the package names of all installed home screen launchers
     */
    protected static String getHomeLauncherNames(Context context) {
        // Returns package names joined by ", ", with "*" after the default home app, for example
        // "p.one, p.two*"; it is empty when no home activity resolves.
        String launcherNames = "";
        ResolveInfo defaultInfo = context.getPackageManager().resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY)) {
            if (launcherNames.length() > 0)
                launcherNames += ", ";
            launcherNames += info.activityInfo.packageName;
            // When no default is set, resolveActivity may return the system chooser, whose package
            // matches none of the launchers, so no star is added.
            if (defaultInfo != null && defaultInfo.activityInfo.packageName.equals(info.activityInfo.packageName))
                launcherNames += "*";
        }
        return launcherNames;
    }

    /**
     * Method for getting the current mobile network type name.
     *
     * @param context The context to use
     * @return A string containing the name of the mobile network type
     */
    protected static String getNetworkTypeName(Context context) {
        // The -1 start value is replaced by the telephony reading whenever a TelephonyManager
        // exists.
        Integer networkType = -1;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            networkType = telephonyManager.getNetworkType();
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return "1xRTT";
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return "CDMA";
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return "EDGE";
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return "EVDO_0";
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return "EVDO_A";
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return "GPRS";
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return "HSDPA";
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return "HSPA";
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return "HSUPA";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return "UMTS";
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return "Uknown";
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "iDen";
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return "EHRPD";
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return "EVDO_B";
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "HSPA+";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "LTE";
            }
            // Codes not listed above come back as their number, for example network types added in
            // later Android releases.
            return networkType.toString();
        }
        return "No telephony manager";
    }

    /**
     * Method for getting the latest rows of the counter table.
     *
     * @param context The context to use
     * @return A string containing up to 20 rows of the counter table
     */
    public static String getDatabaseContents(Context context) {
        // Builds semicolon-separated text: a header of the real column names plus three size
        // columns, then one line for each row.
        StringBuilder line = new StringBuilder();
        SQLiteDatabase db = null;
        Cursor query = null;
        try {
            DatabaseHelper dbHelper = new DatabaseHelper(context, "datacounter.db");
            db = dbHelper.getReadableDatabase();

            // Get all rows
            String orderBy = "date DESC, interface ASC";
            // The limit "20" keeps the newest 20 rows by date, with interface as the tie-breaker.
            query = db.query("counter", null, null, null, null, null, orderBy, "20");

            if (query.getCount() > 0) {
                query.moveToFirst();

                // Write the column names
                String[] columnNames = query.getColumnNames();
                for (String columnName : columnNames) {
                    line.append(columnName).append(";");
                }
                line.append("bytes_in_today_mb").append(";");
                line.append("bytes_out_today_mb").append(";");
                line.append("bytes_total_today_mb").append(";");
                line.append("\n");

                do {
                    // Write
                    for (String columnName : columnNames) {
                        // Every value is read as a string by its column index, so numbers appear
                        // as stored.
                        line.append(query.getString(query.getColumnIndex(columnName))).append(";");
                    }

                    String bytesInToday = query.getString(query.getColumnIndex("bytes_in_today"));
                    String bytesOutToday = query.getString(query.getColumnIndex("bytes_out_today"));

                    // The raw in, out and combined byte strings go to ByteFormatter with the flags
                    // false and true and the string "N/A".
                    line.append(ByteFormatter.formatBytes(bytesInToday, false, true, "N/A")).append(";");
                    line.append(ByteFormatter.formatBytes(bytesOutToday, false, true, "N/A")).append(";");
                    line.append(ByteFormatter.formatTotalBytes(bytesInToday, bytesOutToday, false, true, "N/A")).append(";");

                    line.append("\n");
                } while (query.moveToNext());
            } else {
                line.append("No rows").append("\n");
            }
        } catch (Exception e) {
            // The exception text becomes part of the returned string, so a failed read still shows
            // up in the feedback email.
            line.append(e.toString()).append(":").append(e.getMessage()).append("\n");

            a.b(e, "Got exception while trying to get database contents.");
        } finally {
            // Either may still be null if the failure happened before it was opened.
            if (query != null && !query.isClosed()) {
                query.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return line.toString();
    }

    /**
     * Returns the first line of the interface's rx_bytes or tx_bytes sysfs file as an unparsed
     * string, or null when the file is missing or unreadable; the failure is logged.
     */
    protected static String readInterfaceCounter(String interfaceName, boolean readIn) {
        RandomAccessFile randomAccessFile = null;
        String RX_TX = "tx_bytes";
        if (readIn)
            RX_TX = "rx_bytes";
        try {
            randomAccessFile = new RandomAccessFile("/sys/class/net/" + interfaceName + "/statistics/" + RX_TX, "r");
            return randomAccessFile.readLine();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Got FileNotFoundException while trying to read [" + RX_TX + "] for [" + interfaceName + "].", e);
        } catch (IOException e) {
            Log.e(TAG, "Got IOException while trying to read [" + RX_TX + "] for [" + interfaceName + "].", e);
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Maps the carrier file to three states: "up" when it can be opened and read, "not found" when
     * it does not exist, and "down" when reading throws. The text read is not examined.
     */
    public static String getCarrierState(String interfaceName) {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile("/sys/class/net/" + interfaceName + "/carrier", "r");
            randomAccessFile.readLine();
            return "up";
        } catch (FileNotFoundException e) {
            return "not found";
        } catch (IOException e) {
            return "down";
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Lists every directory in /sys/class/net, sorted by name, as "name(state,rx,tx)" joined by ",
     * ", with "-" for a counter that cannot be read, for example "a(up,10,20), b(not found,-,-)".
     */
    protected static String getInterfaceStatus() {
        StringBuilder lines = new StringBuilder();
        File directory = new File("/sys/class/net/");
        // listFiles returns null when the directory is missing or cannot be listed, and the method
        // then returns an empty string.
        File[] interfaces = directory.listFiles();

        if (interfaces != null) {
            // Sort
            Arrays.sort(interfaces, new Comparator() {
                @Override
                public int compare(Object file1, Object file2) {
                    return compareByName((File) file1, (File) file2);
                }

                public int compareByName(File file1, File file2) {
                    return file1.getName().compareTo(file2.getName());
                }
            });

            // Becomes true once an entry has been written, so the separator goes before every
            // entry but the first.
            boolean firstLine = false;
            for (int i = 0; i < interfaces.length; i++) {
                if (interfaces[i].isDirectory()) {
                    if (firstLine) {
                        lines.append(", ");
                    }
                    String interfaceName = interfaces[i].getName();
                    lines.append(interfaceName).append("(").append(getCarrierState(interfaceName)).append(",");
                    String rxBytes = readInterfaceCounter(interfaceName, true);
                    if (rxBytes == null) {
                        rxBytes = "-";
                    }
                    lines.append(rxBytes).append(",");
                    String txBytes = readInterfaceCounter(interfaceName, false);
                    if (txBytes == null) {
                        txBytes = "-";
                    }
                    lines.append(txBytes).append(")");
                    firstLine = true;
                }

            }
        }

        return lines.toString();
    }

    /**
     * Returns mobile received and sent bytes as "rx/tx"; TrafficStats reports -1 when the device
     * does not support these counters.
     */
    public static String getMobileTrafficStats() {
        try {
            return TrafficStats.getMobileRxBytes() + "/" + TrafficStats.getMobileTxBytes();
        } catch (Exception e) {
            Log.e(TAG, "Got exception while trying to get data from TrafficStats." +
                    " Class: " + e.getClass() +
                    ". Message: " + e.getMessage());

            // Return the exception's class name
            return e.getClass().getName();
        }
    }

    /**
     * Counts as Wi-Fi whatever is not mobile: for example, 1000 total received minus 300 mobile
     * gives 700.
     */
    public static String getWifiTrafficStats() {
        try {
            return (TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes()) + "/" + (TrafficStats.getTotalTxBytes() - TrafficStats.getMobileTxBytes());
        } catch (Exception e) {
            Log.e(TAG, "Got exception while trying to get Wi-Fi data from TrafficStats." +
                    " Class: " + e.getClass() +
                    ". Message: " + e.getMessage());

            // Return the exception's class name
            return e.getClass().getName();
        }
    }

    /**
     * Checks a fixed package name; a missing package throws NameNotFoundException and quietly
     * gives false, while other errors are logged and reported to Crashlytics before returning
     * false.
     */
    public static boolean isProAppInstalled(Context context)
    {
        try
        {
            context.getPackageManager().getApplicationInfo("com.example.android.datacounter.pro", 0);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
        } catch (Exception e) {
            a.b(e, "Got exception while trying to get application info. Returning false.");
            Crashlytics.logException(e);
        }
        return false;
    }
}
