/*
 * A preference screen for global settings, loaded from an XML resource, that shows the stored
 * start date as a summary and offers a confirm dialog that empties the "counter" table and resets
 * the start date to today. The flag _settingsHasBeenChanged is cleared in onResume. While the
 * screen is resumed, it is set by any shared preference change and by a confirmed wipe. In onPause
 * it is read: if set, a toast is shown and an alarm broadcast to AlarmWidgetUpdateReceiver is
 * scheduled so the widgets refresh. The change listener is registered in onResume and unregistered
 * in onPause, so only changes made while the screen is in front are counted.
 */
package com.dalvivik.android.datacounter.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.widget.Toast;

import com.dalvivik.android.datacounter.DatabaseHelper;
import com.dalvivik.android.datacounter.R;
import com.dalvivik.android.datacounter.widget.framework.schedulers.AlarmWidgetUpdateReceiver;

import java.text.DateFormat;
import java.util.Calendar;

public class GlobalPreferenceActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG = GlobalPreferenceActivity.class.getName();

    /**
     * Set by a wipe or by any preference change, cleared on every resume and read in onPause to
     * decide whether widgets are refreshed.
     */
    protected boolean _settingsHasBeenChanged;

    @Override
    protected void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        addPreferencesFromResource(R.xml.preference_global);

        final SharedPreferences sharedPreferences =
            getSharedPreferences("com.dalvivik.android.datacounter_preferences", MODE_PRIVATE);

        // The empty default leaves the summary blank until a date has been stored once.
        final String startDate = sharedPreferences.getString("dwc_start_date", "");
        final EditTextPreference startDatePreference =
            (EditTextPreference) getPreferenceScreen().findPreference("dwc_start_date");

        if (startDatePreference != null) {
            startDatePreference.setSummary(startDate);
        }

        // Setting onclick listener for the widgets delete function.
        final com.dalvivik.android.preference.DialogPreference deleteDialogPreference =
            (com.dalvivik.android.preference.DialogPreference) getPreferenceScreen().findPreference(
                "dcw_delete_all_data");

        if (deleteDialogPreference != null) {
            deleteDialogPreference.setPersistent(true);
            deleteDialogPreference
                .setListener(new com.dalvivik.android.preference.DialogPreference.OnDialogClickListener() {

                    @Override
                    public void onDialogClick(final DialogInterface dialog, final int which) {

                        // User clicked on OK
                        if (which == DialogInterface.BUTTON_POSITIVE) {

                            // A new helper is built on each OK click and the database is closed
                            // again in the finally block below, so no connection outlives the
                            // click.
                            final DatabaseHelper dbHelper =
                                new DatabaseHelper(getApplicationContext(), "datacounter.db");
                            SQLiteDatabase database = null;

                            try {
                                database = dbHelper.getWritableDatabase();

                                database.beginTransaction();
                                try {
                                    // A null where clause removes every row, so all counted data
                                    // is lost.
                                    database.delete("counter", null, null);
                                    // The transaction is marked successful before the date is
                                    // updated; if delete throws, endTransaction rolls back and the
                                    // stored start date stays as it was.
                                    database.setTransactionSuccessful();

                                    // Updating date in ui to reflect db reset.
                                    final String startDate = DateFormat
                                        .getDateInstance(DateFormat.FULL).format(Calendar.getInstance().getTime());
                                    // commit writes synchronously, and this write also fires
                                    // onSharedPreferenceChanged when the listener is registered;
                                    // the date text uses DateFormat.FULL in the default locale.
                                    sharedPreferences.edit()
                                        .putString("dwc_start_date", startDate).commit();
                                    if (startDatePreference != null) {
                                        startDatePreference.setSummary(startDate);
                                    }
                                } finally {
                                    database.endTransaction();
                                }
                            } catch (final SQLiteException e) {
                                // Failures from opening the database or from the delete land here
                                // and are only logged; the flag below is still set and the dialog
                                // still dismissed.
                                Log.e(TAG,
                                      "Got SQLiteException while trying to get a writeable version of [datacounter.db]. Message:"
                                          + e.getMessage());
                            } finally {
                                // database is still null if getWritableDatabase threw, hence the
                                // null check before closing.
                                if (database != null && database.isOpen()) {
                                    database.close();
                                }
                            }

                            // Set after any OK click, whether the wipe succeeded or not, so
                            // onPause always triggers a widget refresh.
                            _settingsHasBeenChanged = true;
                        }
                        // Reached for every button, so Cancel also closes the dialog without
                        // touching the database.
                        dialog.dismiss();
                    }
                });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set up a listener for key changes
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // Cleared after registering the listener, so only changes made during this visible period
        // count.
        _settingsHasBeenChanged = false;
    }

    @Override
    protected void onPause() {
        // Unregister the key change listener
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

        // The listener is already unregistered here, so a change during the toast or alarm setup
        // cannot alter the flag.
        if (_settingsHasBeenChanged) {
            // Show a toast to inform the user that settings has been
            // stored.
            Toast.makeText(getApplicationContext(), getString(R.string.settings_stored), Toast.LENGTH_SHORT).show();

            // Triggering update on all added widgets ...
            final long startAtTime = SystemClock.elapsedRealtime() + 1000;
            // Fires AlarmWidgetUpdateReceiver one second from now and wakes the device if needed.
            // Request code 0 and flags 0 give the same PendingIntent every time, and set()
            // replaces an alarm already scheduled for it, so repeated pauses queue only one
            // update.
            final AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            final Intent intent = new Intent(getApplicationContext(), AlarmWidgetUpdateReceiver.class);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, startAtTime, PendingIntent.getBroadcast(
                getApplicationContext(),
                0,
                intent,
                0));
        }

        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Any key counts, including the start date written by the wipe itself.
        _settingsHasBeenChanged = true;
    }
}
