/*
 * A configuration screen for a V2 widget. The result starts as cancelled, so a widget left
 * unconfirmed is rejected. Two spinners set background and font colours, and the add handler
 * writes them into the widget's BillingCycle, redraws that widget at once and returns RESULT_OK
 * with the ID.
 */
package com.dalvivik.android.datacounter.activities;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.dalvivik.android.datacounter.BillingCycle;
import com.dalvivik.android.datacounter.DataCounterApplication;
import com.dalvivik.android.datacounter.DataCounterWidget;
import com.dalvivik.android.datacounter.DataCounterWidgetV2;
import com.dalvivik.android.datacounter.R;

public class ConfigureV2Activity extends Activity {

    /**
     * A value of 0 means no ID. INVALID_APPWIDGET_ID is also 0, so a missing extra and no extras
     * at all both leave the handler inactive.
     */
    protected int widgetId;
    private String backgroundColour;
    private String fontColour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initialize the application context
        DataCounterApplication.initialize(getApplicationContext());

        setContentView(R.layout.activity_configure_v2);
        // The defaults assigned below only hold until a spinner reports a selection, which then
        // replaces them through the listeners.
        setupSpinners();

        // Defaults
        this.backgroundColour = "black";
        this.fontColour = "#33b5e5";

        widgetId = 0;

        // This is replaced only by the RESULT_OK set in addWidgetClickHandler, so finishing any
        // other way cancels the placement.
        setResult(RESULT_CANCELED);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
    }

    protected void setupSpinners() {
        // The same flag picks the value arrays inside the listeners and decides whether an adapter
        // is set.
        final boolean isPro = DataCounterWidget.isProAppInstalled(getApplicationContext());

        Spinner spinnerBackgroundColours = (Spinner)findViewById(R.id.spinner_background_colour);
        spinnerBackgroundColours.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the values array, which must list entries in the same order
                // as the spinner's labels for both pro and non-pro.
                String[] values = isPro ?
                                        getResources().getStringArray(R.array.background_colour_values_v2_pro) :
                                        getResources().getStringArray(R.array.background_colour_values_v2);
                backgroundColour = values[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Non-pro installs show the background_colours_v2 labels. Pro installs keep whatever the
        // inflated spinner already has.
        if (! isPro) {
            ArrayAdapter<CharSequence> spinnerBackgroundColoursAdapter = ArrayAdapter.createFromResource(
                    this, R.array.background_colours_v2, android.R.layout.simple_spinner_item
            );
            spinnerBackgroundColoursAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerBackgroundColours.setAdapter(spinnerBackgroundColoursAdapter);
        }

        Spinner spinnerFontColours = (Spinner)findViewById(R.id.spinner_font_colour);
        spinnerFontColours.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String[] values = isPro ?
                        getResources().getStringArray(R.array.font_colour_values_v2_pro) :
                        getResources().getStringArray(R.array.font_colour_values_v2);
                fontColour = values[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The same split applies to the font spinner, which uses the font_colours_v2 labels only
        // for non-pro installs.
        if (! isPro) {
            ArrayAdapter<CharSequence> spinnerFontColoursAdapter = ArrayAdapter.createFromResource(
                    this, R.array.font_colours_v2, android.R.layout.simple_spinner_item
            );
            spinnerFontColoursAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerFontColours.setAdapter(spinnerFontColoursAdapter);
        }
    }

    public void addWidgetClickHandler(View view) {
        // Without an ID the click does nothing and the screen stays open.
        if (widgetId != 0) {
            BillingCycle billingCycle = new BillingCycle(getApplicationContext(), widgetId);
            billingCycle.setBackgroundColour(getApplicationContext(), backgroundColour);
            billingCycle.setFontColour(getApplicationContext(), fontColour);
            billingCycle.save(getApplicationContext());

            // The widget is redrawn directly here instead of through an alarm, so it shows the new
            // colours before the host receives the result.
            DataCounterWidgetV2.updateWidgets(getApplicationContext(), new int[]{widgetId});

            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, this.widgetId);
            setResult(RESULT_OK, resultValue);
            finish();
        }
    }
}
