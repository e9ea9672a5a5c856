/*
 * Settings screen for the internet speed meter. onCreatePreferences gets the MeterViewModel and
 * loads the preference XML, and onCreateView then observes the speed meter state with the view's
 * lifecycle. Each emitted state reruns updatePreferences, which sets the enabled flags, summaries
 * and click listeners of the speedometer, Mbit and quick settings tile entries. Speedometer and
 * Mbit clicks ask InternetSpeedService to update. The tile entry opens a fixed video in the
 * YouTube app or a browser. viewModel is only set in onCreatePreferences, so that call must come
 * before onCreateView.
 */
package com.dalvivik.android.datacounter.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.dalvivik.android.datacounter.PreferenceRes;
import com.dalvivik.android.datacounter.StringIds;
import com.dalvivik.android.datacounter.service.InternetSpeedService;

import preferences.AppPreferences;

import util.ProStatusUtil;

import logging.Logger;

import crash.CrashReporter;

import viewmodel.MeterViewModel;

import meter.MeterKind;
import meter.MeterState;

import java.util.Calendar;

public class InternetMeterSettingsFragment extends BaseSettingsFragment {

    private MeterViewModel viewModel;

    /**
     * Always returns true so the click counts as handled, and asks the service to update whichever
     * branch ran.
     */
    private boolean onSpeedometerClick(final CheckBoxPreference preference, final AppPreferences appPreferences, final Preference p) {
        // When J0 is true, the stored speedometer time is reset to 0 and O0 gets the off summary
        // text.
        if (preference.J0()) {
            appPreferences.setSpeedometerTime(0L);
            preference.O0(StringIds.speedometer_summary_off);
        }
        InternetSpeedService.update(getContext());

        return true;
    }

    private boolean onMbitClick(Preference p) {
        InternetSpeedService.update(getContext());
        return true;
    }

    private boolean onQuickSettingsClick(Preference p) {
        // Opens one fixed video id through openYoutubeVideo.
        openYoutubeVideo(getContext(), "V-G8BfAzHAM");
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // Uses the view lifecycle owner rather than the fragment, so the observation lasts only as
        // long as the current view.
        viewModel.getMeter(MeterKind.InternetSpeedMeter).observe(getViewLifecycleOwner(), this::updatePreferences);

        return view;
    }

    /**
     * Runs again on every state change and replaces earlier listeners each time. The speedometer
     * and Mbit keys must exist in the loaded XML, because only the tile entry is null-checked.
     */
    private void updatePreferences(MeterState meterState) {
        final CheckBoxPreference internetMeterPreference = (CheckBoxPreference) findPreference("dcw_speedometer");
        final AppPreferences appPreferences = AppPreferences.getInstance(getContext());
        // For an unavailable meter, q0 and K0 get false and M0 gets the unavailable text. This
        // branch sets no click listener.
        if (meterState instanceof MeterState.Unavailable) {
            internetMeterPreference.q0(false);
            internetMeterPreference.K0(false);
            internetMeterPreference.M0(StringIds.speedometer_unavailable);
        } else {
            internetMeterPreference.setOnPreferenceClickListener(p -> onSpeedometerClick(internetMeterPreference, appPreferences, p));
            // When J0 is true and a time is stored, the summary shows it in the device's time
            // format, such as 14:05 or 2:05 PM. With no stored time, the service is asked to
            // update instead.
            if (internetMeterPreference.J0()) {
                if (appPreferences.isSpeedometerTimeSet()) {
                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(appPreferences.getSpeedometerTime());
                    final String formattedTime = DateFormat.getTimeFormat(getContext()).format(calendar.getTime());
                    internetMeterPreference.P0(getString(StringIds.speedometer_summary_time, formattedTime));
                } else {
                    InternetSpeedService.update(getContext());
                }
            }
        }

        final CheckBoxPreference mbitMeterPreference = (CheckBoxPreference) findPreference("dcw_speedometer_mbit");
        // The Mbit click listener is only set for an Available state. The summary below follows
        // the stored Mbit flag whatever the state is.
        if (meterState instanceof MeterState.Available) {
            mbitMeterPreference.setOnPreferenceClickListener(this::onMbitClick);
        }
        if (appPreferences.isMbitEnabled()) {
            mbitMeterPreference.M0(StringIds.mbit_summary_on);
        } else {
            mbitMeterPreference.M0(StringIds.mbit_summary_off);
        }

        final Preference quickSettingsPreference = findPreference("dcw_quick_settings_tile");
        if (quickSettingsPreference != null) {
            // Pro users get the click listener. Everyone else gets q0(false) and z0 with the
            // unavailable text.
            if (ProStatusUtil.isPro()) {
                quickSettingsPreference.setOnPreferenceClickListener(this::onQuickSettingsClick);
            } else {
                quickSettingsPreference.q0(false);
                quickSettingsPreference.z0(StringIds.quick_settings_tile_unavailable);
            }
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // ViewModelProvider(this) scopes the view model to this fragment, not to its activity.
        viewModel = new ViewModelProvider(this).get(MeterViewModel.class);

        addPreferencesFromResource(PreferenceRes.internet_meter_preferences);
    }

    /**
     * Does nothing when the context or id is null. It first tries the YouTube app scheme, for
     * example "vnd.youtube:" plus "V-G8BfAzHAM". If no app handles that, it falls back to the web
     * watch URL with campaign query parameters.
     */
    private static void openYoutubeVideo(final Context context, final String videoId) {
        if (context != null && videoId != null) {
            try {
                final Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
                try {
                    context.startActivity(appIntent);
                } catch (final ActivityNotFoundException ex) {
                    final Intent webIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.youtube.com/watch?v="
                                    + videoId
                                    + "&utm_source=dcw&utm_medium=app&utm_campaign=speed-meter"));
                    try {
                        // If the browser fallback also has no handler, the user gets a toast and
                        // the failure is logged and reported.
                        context.startActivity(webIntent);
                    } catch (final ActivityNotFoundException ex2) {
                        Toast.makeText(context, StringIds.could_not_open_video, Toast.LENGTH_LONG).show();
                        Logger.logException(ex2);
                        CrashReporter.recordException(ex2);
                    }
                }
            } catch (final Exception e) {
                // Catches any other exception from building or starting either intent, and handles
                // it with the same toast, log and report.
                Toast.makeText(context, StringIds.could_not_open_video, Toast.LENGTH_LONG).show();
                Logger.logException(e);
                CrashReporter.recordException(e);
            }
        }
    }

}
