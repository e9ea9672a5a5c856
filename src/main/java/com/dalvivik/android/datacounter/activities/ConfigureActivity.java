/*
 * A configuration screen for a newly placed widget. On creation it stores a global start date if
 * none exists, schedules a CounterReceiver broadcast one second ahead, and, given a valid widget
 * ID, reports success at once and writes a default WidgetPreferences set for that ID. Two spinners
 * update the colour fields, and the add button saves those colours for the widget and closes the
 * screen. Whenever the activity stops with a known ID, it schedules a widget update broadcast.
 * Whether the pro app is installed decides which value arrays spinner positions map to, and
 * whether this code sets the spinners' adapters.
 */
package com.dalvivik.android.datacounter.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.dalvivik.android.datacounter.DataCounterApplication;
import com.dalvivik.android.datacounter.DataCounterWidget;
import com.dalvivik.android.datacounter.R;
import com.dalvivik.android.datacounter.WidgetPreferences;
import com.dalvivik.android.datacounter.receivers.CounterReceiver;
import com.dalvivik.android.datacounter.receivers.WidgetUpdateReceiver;

import java.util.Calendar;

import logging.util.ErrorLogger;

/**
 * User (re)configuration of the widget.
 */
@Deprecated
public class ConfigureActivity extends Activity {

    private static final String TAG = ConfigureActivity.class.getName();

    /**
     * Stays invalid unless the launching intent carries a valid ID. It gates the default setup,
     * the save on the add button and the update alarm in onStop.
     */
    protected int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Both colours keep these defaults until a spinner reports a selection. They are written to
     * the widget's preferences in onCreate and again by the add button.
     */
    protected String fontColour = "white";
    protected String backgroundColour = "black";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // context should be the application context
        final Context context = getApplicationContext();

        // initialize the application context
        DataCounterApplication.initialize(getApplicationContext());

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // This runs only when no start date is stored, so the date is set once per install, as
        // today in the device's long date format. The global pre-Froyo flag set to true here is
        // separate from the per-widget flag set to false below.
        if (sp.getString("dwc_start_date", null) == null) {
            SharedPreferences.Editor spe = sp.edit();

            java.text.DateFormat dateFormat = DateFormat.getLongDateFormat(context);
            Calendar calendar = Calendar.getInstance();

            spe.putString("dwc_start_date", dateFormat.format(calendar.getTime()));
            spe.putBoolean("dcw_pre_froyo_counting", true);

            // apply writes to disk asynchronously, so later code in this method sees the values in
            // memory straight away.
            spe.apply();
        }

        // schedule the counter receiver one second from now
        long timeInterval = SystemClock.elapsedRealtime() + 1000;
        AlarmManager adm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        adm.set(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                timeInterval,
                PendingIntent.getBroadcast(context, 0, new Intent(context, CounterReceiver.class), 0)
        );

        // RESULT_OK is set before the user confirms anything, so leaving the screen by any route,
        // back included, reports success for this ID.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

            if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                setResult(RESULT_OK, resultValue);

                // initiate a new set of preferences for the widget
                WidgetPreferences wp = new WidgetPreferences(context, widgetId);
                wp.setBackgroundColour(context, backgroundColour);
                wp.setFontColour(context, fontColour);
                wp.setPreFroyoCounting(context, false);
                wp.setBillingDay(context, 1);

                // advanced
                wp.setWifiEnabled(context, false);
                wp.setShowMobile(context,false);
                wp.setUpdateInterval(context, "2");

                wp.save(context);
            }
        }

        final boolean isPro = DataCounterWidget.isProAppInstalled(context);

        setContentView(R.layout.configure);

        findViewById(R.id.add_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no valid ID the button just closes the screen.
                if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    final Context context = ConfigureActivity.this.getApplicationContext();

                    // Only the two chosen colours are set on a fresh WidgetPreferences for the
                    // same ID before it is saved again.
                    final WidgetPreferences wp = new WidgetPreferences(ConfigureActivity.this.getApplicationContext(), widgetId);
                    wp.setBackgroundColour(context, backgroundColour);
                    wp.setFontColour(context, fontColour);
                    wp.save(context);
                }

                finish();
            }
        });

        Spinner spinnerBackgroundColours = (Spinner)findViewById(R.id.spinner_background_colour);
        spinnerBackgroundColours.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the values array, so each values array must list entries in
                // the same order as the labels the spinner shows. A shorter array would throw
                // ArrayIndexOutOfBoundsException.
                String[] values = isPro ?
                                        getResources().getStringArray(R.array.background_colour_values_pro) :
                                        getResources().getStringArray(R.array.background_colour_values);
               ConfigureActivity.this.backgroundColour = values[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Only non-pro installs get an adapter built from the background_colours labels. For pro,
        // this code leaves the spinner as inflated.
        if (! isPro) {
            ArrayAdapter<CharSequence> spinnerBackgroundColoursAdapter = ArrayAdapter.createFromResource(
                    this, R.array.background_colours, android.R.layout.simple_spinner_item
            );
            spinnerBackgroundColoursAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerBackgroundColours.setAdapter(spinnerBackgroundColoursAdapter);
        }

        Spinner spinnerFontColours = (Spinner)findViewById(R.id.spinner_font_colour);
        spinnerFontColours.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String[] values = isPro ?
                        getResources().getStringArray(R.array.font_colour_values_pro) :
                        getResources().getStringArray(R.array.font_colour_values);
                ConfigureActivity.this.fontColour = values[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The same split applies to the font spinner, which uses the font_colours labels only for
        // non-pro installs.
        if (! isPro) {
            ArrayAdapter<CharSequence> spinnerFontColoursAdapter = ArrayAdapter.createFromResource(
                    this, R.array.font_colours, android.R.layout.simple_spinner_item
            );
            spinnerFontColoursAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerFontColours.setAdapter(spinnerFontColoursAdapter);
        }
    }

    @Override
    protected void onStop()
    {
        ErrorLogger.log(" ");

        // onStop also runs when the screen just goes to the background, so an update can be
        // scheduled more than once per configuration.
        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            // schedule a widget update one second from now
            long timeInterval = SystemClock.elapsedRealtime() + 1000;
            AlarmManager adm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            adm.set(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    timeInterval,
                    PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(getApplicationContext(), WidgetUpdateReceiver.class), 0)
            );
        }

        super.onStop();
    }
}
