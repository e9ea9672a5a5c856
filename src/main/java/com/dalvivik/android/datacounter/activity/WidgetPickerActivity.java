/*
 * Shows a preview of each widget id the view model reports and opens that widget's settings when
 * its preview is tapped. onCreate gets the view model and the shared repository, and every
 * onResume rebuilds the list. Previews are built on a background thread and handed one at a time
 * to the UI thread. A generation counter makes sure that only the most recent load adds views to
 * the list.
 */
package com.dalvivik.android.datacounter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;

import com.dalvivik.android.datacounter.R;
import com.dalvivik.android.datacounter.application.DataCounterApplication;
import com.dalvivik.android.datacounter.config.WidgetConfig;
import repository.WidgetRepository;
import factory.WidgetConfigFactory;
import util.DisplayUtils;
import util.SimUtils;
import viewmodel.WidgetViewModel;
import widget.WidgetViewBuilder;
import logging.AppLogger;
import sim.SimInfoProvider;
import model.WidgetUsageData;

public class WidgetPickerActivity extends BaseActivity implements View.OnClickListener {

    private WidgetViewModel viewModel;
    private WidgetRepository repository;
    /**
     * Counts list loads. It is changed and read only on the UI thread, and a finished preview is
     * added only if its load is still the latest one.
     */
    private int loadGeneration;

    private void loadWidgetViews() {
        ViewGroup viewGroup = findViewById(R.id.widget_list);

        viewGroup.removeAllViews();
        // Bumping the generation makes previews still queued from an older thread get dropped. For
        // example, after two quick resumes the first thread carries 1 while the counter is 2, so
        // only the second load fills the list.
        final int generation = ++loadGeneration;

        // Widget previews are built off the UI thread and added one by one as they are ready.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WidgetViewBuilder viewBuilder = new WidgetViewBuilder();

                String[] subscriptions = SimInfoProvider.getInstance(getApplication()).getSubscriberIds();

                for (final int widgetId : viewModel.getWidgetIds()) {
                    WidgetConfig config = viewModel.getWidgetConfig(widgetId);

                    if (config == null) {
                        AppLogger.warn("No widget config for widget [" + widgetId + "]. Using default config.");

                        // The fallback config keeps this widget's id, so the preview's tag and its
                        // tap still point at the right widget.
                        config = WidgetConfigFactory.getInstance(getApplicationContext()).createDefaultBuilder().setWidgetId(widgetId).build();
                    }

                    // Usage is split per SIM only when the config asks for it and the device
                    // actually has more than one SIM.
                    boolean multiSimEnabled = config.isMultiSimEnabled() && SimUtils.isMultiSimAvailable(getApplicationContext());

                    WidgetUsageData usageData = repository.getWidgetData(subscriptions, config, null, multiSimEnabled);

                    final View view = viewBuilder.buildViews(viewGroup.getContext(), config, usageData, false).apply(getApplicationContext(), viewGroup);

                    ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = DisplayUtils.dpToPx(WidgetPickerActivity.this, 16);

                    view.setOnClickListener(WidgetPickerActivity.this);
                    // The id is boxed as an Integer, which is the type onClick checks for.
                    view.setTag(config.getWidgetId());

                    TypedValue outValue = new TypedValue();
                    // Resolves the theme's borderless selectable background and uses it as the
                    // foreground, which gives the preview touch feedback.
                    getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
                    view.setForeground(getDrawable(outValue.resourceId));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (generation == loadGeneration) {
                                viewGroup.addView(view);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public static void launch(Activity activity) {
        // A null activity starts nothing.
        if (activity != null) {
            Intent intent = new Intent(activity, WidgetPickerActivity.class);

            activity.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();

        // Taps on views that have no Integer tag are ignored.
        if (tag != null && tag instanceof Integer) {
            WidgetSettingsActivity.Companion.startWidgetConfigure(this, (Integer) tag);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_widget_picker);

        setupToolbar();

        viewModel = ViewModelProviders.of(this).get(WidgetViewModel.class);

        repository = ((DataCounterApplication) getApplication()).getWidgetRepository();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume lets returning from the settings screen show updated
        // previews.
        loadWidgetViews();
    }

}
