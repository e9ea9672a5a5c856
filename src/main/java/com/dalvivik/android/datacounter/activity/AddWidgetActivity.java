package com.dalvivik.android.datacounter.activity;

import android.os.Bundle;

import com.dalvivik.android.datacounter.R;
import com.dalvivik.android.datacounter.service.WidgetUpdateService;

/**
 * Screen explaining how to add a widget; any widget placed while it is open gets refreshed once it
 * stops.
 */
public class AddWidgetActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_widget);

        setupToolbar();
    }

    @Override
    protected void onStop() {
        // Refresh all widgets when leaving this screen
        WidgetUpdateService.updateWidgets(this, null);
        super.onStop();
    }
}
