/*
 * Handles a launch that carries a widget id (app_widget_id) and a size flag (widget_small). On
 * every start it asks the matching update service to refresh that widget and sets a one-shot alarm
 * that broadcasts to CounterReceiver a second later. If the user earlier ticked the
 * go-directly-to-stats box, stored in default shared preferences, it opens MainActivity on
 * statistics and finishes. Otherwise it shows a small menu whose choices start another activity
 * and close this one.
 */
package com.dalvivik.android.datacounter.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.dalvivik.android.datacounter.DataCounterWidget;
import com.dalvivik.android.datacounter.R;
import com.dalvivik.android.datacounter.receivers.CounterReceiver;
import com.dalvivik.android.datacounter.services.WidgetUpdateService;
import com.dalvivik.android.datacounter.services.WidgetUpdateServiceSmall;

public class SelectorActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Chooses WidgetUpdateServiceSmall over WidgetUpdateService and is forwarded to
     * WidgetPreferenceActivity, which makes the same choice.
     */
    protected boolean smallWidget;
    protected int appWidgetId;
    protected SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get app widget id from intent
        appWidgetId = getIntent().getIntExtra("app_widget_id", AppWidgetManager.INVALID_APPWIDGET_ID);
        smallWidget = getIntent().getBooleanExtra("widget_small", false);

        Intent updateIntent = new Intent(getApplicationContext(), smallWidget ? WidgetUpdateServiceSmall.class : WidgetUpdateService.class)
                .putExtra("app_widget_id", appWidgetId);

        // Requested before the preference check, so the refresh also happens when the activity
        // finishes at once.
        startService(updateIntent);

        // Set up alarm
        AlarmManager alarm = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device; request code 0 and flags
        // 0 give an equal PendingIntent each time, so a new start replaces a still-pending alarm.
        alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000, PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(getApplicationContext(), CounterReceiver.class), 0));

        // Load preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Decided before setContentView, so in this case no menu is ever drawn.
        if (preferences.getBoolean("dwc_go_directly_to_stats", false)) {
            // Extras make MainActivity open statistics for this widget, and app_widget_old true
            // makes it skip its V2 widget update.
            startActivity(new Intent(getApplicationContext(), MainActivity.class)
                    .putExtra("drawer_item", R.id.item_statistics)
                    .putExtra("app_widget_id", appWidgetId)
                    .putExtra("app_widget_old", true));
            finish();
        } else {
            // Remove the title bar; this must be requested before setContentView()
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.activity_selector);

            ((Button) findViewById(R.id.button_statistics)).setOnClickListener(this);
            ((Button) findViewById(R.id.button_configure_widget)).setOnClickListener(this);
            ((Button) findViewById(R.id.button_system_settings)).setOnClickListener(this);

            // With the pro app installed the donate button is hidden and checkbox_pro is shown
            // instead, with no listener attached to it.
            if (!DataCounterWidget.isProAppInstalled(getApplicationContext())) {
                ((Button) findViewById(R.id.button_donate_pro)).setOnClickListener(this);
            } else {
                ((Button) findViewById(R.id.button_donate_pro)).setVisibility(View.GONE);
                ((CheckBox) findViewById(R.id.checkbox_pro)).setVisibility(View.VISIBLE);
            }

            ((CheckBox) findViewById(R.id.checkbox_go_directly_to_stats)).setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_configure_widget:
                startActivity(new Intent(getApplicationContext(), WidgetPreferenceActivity.class)
                        .putExtra("app_widget_id", appWidgetId)
                        .putExtra("widget_small", smallWidget));
                // Every path that starts another activity also finishes this one, so Back does not
                // return to the menu.
                finish();
                break;

            case R.id.button_donate_pro:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.android.datacounter.pro")));
                    // Only reached when startActivity did not throw, so on failure the menu stays
                    // open with a toast.
                    finish();
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), R.string.unable_to_open_android_market, Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.button_statistics:
                startActivity(new Intent(getApplicationContext(), MainActivity.class)
                        .putExtra("drawer_item", R.id.item_statistics)
                        .putExtra("app_widget_id", appWidgetId)
                        .putExtra("app_widget_old", true));
                finish();
                break;

            case R.id.button_system_settings:
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                finish();
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // commit writes synchronously, so the choice is stored before the next onCreate reads it.
        preferences.edit().putBoolean("dwc_go_directly_to_stats", checked).commit();
    }
}
