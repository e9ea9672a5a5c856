/*
 * Shows the add-widget screen: it inflates its layout and sets up the toolbar. When the screen
 * stops, it sends a broadcast addressed by class to AlarmWidgetUpdateReceiver, so only that
 * receiver gets it.
 */
package com.dalvivik.android.datacounter.activity;

import android.os.Bundle;

import com.dalvivik.android.datacounter.R;
import android.content.Intent;
import com.dalvivik.android.datacounter.widget.framework.schedulers.AlarmWidgetUpdateReceiver;

public class AddWidgetActivity extends BaseToolbarActivity {
    // Nothing of this screen is injected.
    @Override
    protected void onComponentReady() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_widget);

        // Runs after setContentView, so the toolbar setup works on the layout just inflated.
        setupToolbar();
    }

    @Override
    protected void onStop() {
        // Refresh all widgets when leaving this screen
        sendBroadcast(new Intent(this, AlarmWidgetUpdateReceiver.class));
        super.onStop();
    }
}
