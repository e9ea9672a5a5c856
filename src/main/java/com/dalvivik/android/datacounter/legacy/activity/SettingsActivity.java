/*
 * Settings screen: shows its layout and toolbar, logs a screen-view event on every resume, and
 * cancels the scheduler when stopped. Both fields are set by SettingsActivityMembersInjector
 * during injection.
 */
package com.dalvivik.android.datacounter.legacy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.analytics3.AnalyticsEvent;
import app.analytics3.FirebaseAnalyticsHelper;
import com.dalvivik.android.datacounter.R;
import xa.AlarmScheduler;

public class SettingsActivity extends BaseSettingsActivity {

    /**
     * Must be injected before onResume, which dereferences it.
     */
    FirebaseAnalyticsHelper screenTracker;
    AlarmScheduler lifecycleHelper;

    /**
     * A null starting activity is ignored rather than throwing.
     */
    public static void start(Activity startingActivity) {
        if (startingActivity != null) {
            startingActivity.startActivity(new Intent(startingActivity, SettingsActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        setupToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        screenTracker.logEvent(AnalyticsEvent.settings_screen_view);
    }

    @Override
    protected void onStop() {
        // The scheduler is cancelled before the superclass stop runs.
        lifecycleHelper.cancel();
        super.onStop();
    }
}
