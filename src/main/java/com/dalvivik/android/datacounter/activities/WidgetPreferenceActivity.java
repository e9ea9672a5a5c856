/*
 * Edits one widget's settings through a preference screen loaded from XML. onCreate pushes that
 * widget's stored values from a WidgetPreferences object into each preference, so the screen shows
 * this widget rather than whatever its shared preferences last held, and disables or narrows
 * pro-only entries when the pro app is missing. While resumed, each change in the screen's shared
 * preferences is copied into the WidgetPreferences object and sets settingsChanged. onPause then
 * saves that object, shows a toast and asks the matching update service to redraw the widget.
 */
package com.dalvivik.android.datacounter.activities;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.DayOfMonthDatePickerPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.dalvivik.android.datacounter.DataCounterWidget;
import com.dalvivik.android.datacounter.R;
import com.dalvivik.android.datacounter.WidgetPreferences;
import com.dalvivik.android.datacounter.services.WidgetUpdateService;
import com.dalvivik.android.datacounter.services.WidgetUpdateServiceSmall;

/**
 * A very simple Activity to manage the settings of the widgets
 */
public class WidgetPreferenceActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = WidgetPreferenceActivity.class.getName();
    protected WidgetPreferences widgetSettings;
    protected PreferenceScreen preferenceScreen;
    /**
     * Reset on every resume; any preference change while resumed sets it, and onPause saves only
     * when it is set.
     */
    protected boolean settingsChanged;
    /**
     * Chooses WidgetUpdateServiceSmall over WidgetUpdateService in onPause.
     */
    protected boolean smallWidget;
    protected boolean isPro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preference_widget);

        // Retrieve data needed to handle widget configurations
        int appWidgetId = getIntent().getIntExtra("app_widget_id", AppWidgetManager.INVALID_APPWIDGET_ID);
        smallWidget = getIntent().getBooleanExtra("widget_small", false);

        // Per-widget settings store; a missing extra gives it INVALID_APPWIDGET_ID as its id.
        widgetSettings = new WidgetPreferences(getApplicationContext(), appWidgetId);
        Context context = getApplicationContext();

        isPro = DataCounterWidget.isProAppInstalled(context);
        preferenceScreen = getPreferenceScreen();

        // These loads, and the setValue, setChecked and setText calls below, run before onResume
        // registers the listener, so filling the screen does not count as a user change.
        updateQuotaPreferences();
        updateInterfacePreferences();

        ListPreference backgroundColour = (ListPreference) preferenceScreen.findPreference("widget_background_colour");
        backgroundColour.setValue(widgetSettings.getBackgroundColour(context));
        if (!isPro) {
            // Without pro the list shows only the basic colour entries and the summary points to
            // the pro version.
            backgroundColour.setEntries(R.array.background_colours);
            backgroundColour.setEntryValues(R.array.background_colour_values);
            backgroundColour.setSummary(getString(R.string.install_pro_version_to_get_more_colours));
        }

        CheckBoxPreference centerText = (CheckBoxPreference) preferenceScreen.findPreference("widget_center_text");
        centerText.setChecked(widgetSettings.isCenterText(context));

        EditTextPreference customFontColour = (EditTextPreference) preferenceScreen.findPreference("widget_custom_font_colour");
        customFontColour.setText(widgetSettings.getCustomFontColour(context));
        if (!isPro) {
            // The stored value is still filled in above; disabling only stops the user from
            // editing it.
            customFontColour.setEnabled(false);
            customFontColour.setSummary(getString(R.string.install_pro_version_to_get_access));
        }

        DayOfMonthDatePickerPreference customMonthlyDay = (DayOfMonthDatePickerPreference) preferenceScreen.findPreference("widget_custom_monthly_day");
        customMonthlyDay.setCustomDayOfMonth(widgetSettings.getCustomMonthlyDay(context));

        CheckBoxPreference displayBoth = (CheckBoxPreference) preferenceScreen.findPreference("widget_display_both_in_and_out");
        displayBoth.setChecked(widgetSettings.isDisplayBothInAndOut(context));

        CheckBoxPreference displayDecimals = (CheckBoxPreference) preferenceScreen.findPreference("widget_display_decimals");
        displayDecimals.setChecked(widgetSettings.isDisplayDecimals(context));

        ListPreference fontColour = (ListPreference) preferenceScreen.findPreference("widget_font_colour");
        fontColour.setValue(widgetSettings.getFontColour(context));
        if (!isPro) {
            fontColour.setEntries(R.array.font_colours);
            fontColour.setEntryValues(R.array.font_colour_values);
            fontColour.setSummary(getString(R.string.install_pro_version_to_get_more_colours));
        }

        ListPreference timeSpan = (ListPreference) preferenceScreen.findPreference("widget_time_span");
        // ListPreference holds string values, so the time span is converted here and read back as
        // a string in onSharedPreferenceChanged.
        timeSpan.setValue(String.valueOf(widgetSettings.getTimeSpan(context)));
    }

    private void updateQuotaPreferences() {
        if (!isPro) {
            // Without pro only the widget_quota entry is disabled; the three quota preferences are
            // not loaded from widgetSettings.
            Preference quota = preferenceScreen.findPreference("widget_quota");
            quota.setEnabled(false);
            quota.setSummary(getString(R.string.install_pro_version_to_get_access));
        } else {
            Context context = getApplicationContext();

            CheckBoxPreference showQuota = (CheckBoxPreference) preferenceScreen.findPreference("widget_quota_enabled");
            showQuota.setChecked(widgetSettings.isQuotaEnabled(context));

            EditTextPreference quota = (EditTextPreference) preferenceScreen.findPreference("widget_quota_quota");
            quota.setText(widgetSettings.getQuota(context));

            ListPreference quotaUnit = (ListPreference) preferenceScreen.findPreference("widget_quota_unit");
            // Converted to a string for the list, like the time span; the change handler reads it
            // back as a string with "2" as its default.
            quotaUnit.setValue(String.valueOf(widgetSettings.getQuotaUnit(context)));
        }
    }

    private void updateInterfacePreferences() {
        Preference interfaceTypesToDisplay = preferenceScreen.findPreference("widget_interface_types_to_display");

        // Same pattern as the quota: without pro the cell, wifi and tethering checkboxes are not
        // loaded.
        if (!isPro) {
            interfaceTypesToDisplay.setEnabled(false);
            interfaceTypesToDisplay.setSummary(getString(R.string.install_pro_version_to_get_access));
        } else {
            Context context = getApplicationContext();

            CheckBoxPreference size = (CheckBoxPreference) preferenceScreen.findPreference("widget_display_cell");
            size.setChecked(widgetSettings.isDisplayCell(context));

            CheckBoxPreference total = (CheckBoxPreference) preferenceScreen.findPreference("widget_display_wifi");
            total.setChecked(widgetSettings.isDisplayWifi(context));

            CheckBoxPreference real = (CheckBoxPreference) preferenceScreen.findPreference("widget_display_tethering");
            real.setChecked(widgetSettings.isDisplayTethering(context));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set up a listener for key changes
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // Reset after registering, so a visit with no edits saves nothing and sends no update.
        settingsChanged = false;
    }

    @Override
    protected void onPause() {
        // Unregister the listener for key changes
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

        // Only update widget when closing preferences if we have to
        if (settingsChanged) {
            // Saving comes before startService, so the settings are stored by the time the update
            // is requested.
            widgetSettings.save(getApplicationContext());
            Toast.makeText(getApplicationContext(), getString(R.string.settings_stored), Toast.LENGTH_SHORT).show();

            // Send request to have widgets updated
            Intent updateIntent = new Intent(getApplicationContext(), smallWidget ? WidgetUpdateServiceSmall.class : WidgetUpdateService.class)
                    .putExtra("app_widget_id", widgetSettings.getAppWidgetId());

            startService(updateIntent);
        }

        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each known key is copied into widgetSettings with a matching getter; the default is used
        // only when the key is absent from sharedPreferences.
        if ("widget_background_colour".equals(key)) {
            widgetSettings.setBackgroundColour(getApplicationContext(), sharedPreferences.getString(key, "black"));
        } else if ("widget_center_text".equals(key)) {
            widgetSettings.setCenterText(getApplicationContext(), sharedPreferences.getBoolean(key, false));
        } else if ("widget_custom_font_colour".equals(key)) {
            widgetSettings.setCustomFontColour(getApplicationContext(), sharedPreferences.getString(key, null));
        } else if ("widget_custom_monthly_day".equals(key)) {
            // The day-of-month picker stores an int, unlike the list preferences, which store
            // strings.
            widgetSettings.setCustomMonthlyDay(getApplicationContext(), sharedPreferences.getInt(key, 1));
        } else if ("widget_display_both_in_and_out".equals(key)) {
            widgetSettings.setDisplayBothInAndOut(getApplicationContext(), sharedPreferences.getBoolean(key, false));
        } else if ("widget_display_decimals".equals(key)) {
            widgetSettings.setDisplayDecimals(getApplicationContext(), sharedPreferences.getBoolean(key, false));
        } else if ("widget_font_colour".equals(key)) {
            widgetSettings.setFontColour(getApplicationContext(), sharedPreferences.getString(key, "white"));
        } else if ("widget_time_span".equals(key)) {
            // Time span and quota unit arrive as strings such as "2", as ListPreference stores
            // them.
            widgetSettings.setTimeSpan(getApplicationContext(), sharedPreferences.getString(key, "2"));
        } else if ("widget_quota_enabled".equals(key)) {
            widgetSettings.setQuotaEnabled(getApplicationContext(), sharedPreferences.getBoolean(key, false));
        } else if ("widget_quota_quota".equals(key)) {
            widgetSettings.setQuota(getApplicationContext(), sharedPreferences.getString(key, "100"));
        } else if ("widget_quota_unit".equals(key)) {
            widgetSettings.setQuotaUnit(getApplicationContext(), sharedPreferences.getString(key, "2"));
        } else if ("widget_display_cell".equals(key)) {
            widgetSettings.setDisplayCell(getApplicationContext(), sharedPreferences.getBoolean(key, true));
        } else if ("widget_display_wifi".equals(key)) {
            widgetSettings.setDisplayWifi(getApplicationContext(), sharedPreferences.getBoolean(key, true));
        } else if ("widget_display_tethering".equals(key)) {
            widgetSettings.setDisplayTethering(getApplicationContext(), sharedPreferences.getBoolean(key, true));
        }

        // Set for every key, including keys not handled above, so any change leads to a save and
        // an update in onPause.
        settingsChanged = true;
    }
}
