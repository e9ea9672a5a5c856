/*
 * Settings screen that shows its layout and toolbar, reports a screen view on every resume, and
 * asks the widget update service to refresh widgets whenever the screen stops.
 */
package com.dalvivik.android.datacounter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvivik.android.datacounter.LayoutIds;
import com.dalvivik.android.datacounter.service.WidgetUpdateService;

import analytics.ScreenNames;
import analytics.ScreenTracker;

public class SettingsActivity extends BaseActivity {

    ScreenTracker screenTracker;

    /**
     * A null caller is ignored; otherwise the screen is launched on top of the caller.
     */
    public static void start(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_settings);
        setupToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenTracker.trackScreen(ScreenNames.settings_screen_view);
    }

    @Override
    protected void onStop() {
        // The refresh runs on every stop, including when another screen covers this one, and comes
        // before the superclass call.
        WidgetUpdateService.updateWidgets(this, null);

        super.onStop();
    }
}
