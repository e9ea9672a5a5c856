/*
 * Preference screen for the internet speed meter, driven by feature availability.
 * onCreatePreferences runs inside the base class's onCreate, so the view model exists before
 * onCreateView subscribes to it. Each availability value for FeatureKey.InternetSpeedMeter,
 * observed on the view lifecycle, reruns updatePreferences. That method enables or disables the
 * speedometer checkbox, sets summaries and attaches click listeners. The listeners start
 * InternetSpeedService so it picks up the changed settings, or open a video about the quick
 * settings tile.
 */
package com.dalvivik.android.datacounter.legacy.fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import app.billing.model.BillingAvailability;
import app.billing.model.FeatureKey;
import app.billing.subscription.FeatureAvailabilityViewModel;
import app.support.SupportUtils;

import com.dalvivik.android.datacounter.MiscResources;
import com.dalvivik.android.datacounter.StringResources;
import com.dalvivik.android.datacounter.legacy.service.InternetSpeedService;

import java.util.Calendar;

import settings.AppSettings;

import logging.Logger;

import crash.CrashReporter;

public class InternetMeterSettingsFragment extends InjectablePreferenceFragment {

    private FeatureAvailabilityViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The view model is observed here and not in onCreate, so the observer is bound to the
        // view's lifecycle and dropped when the view is destroyed.
        View result = super.onCreateView(inflater, container, savedInstanceState);
        viewModel
                .observeFeature(FeatureKey.InternetSpeedMeter)
                .observe(getViewLifecycleOwner(), this::updatePreferences);
        return result;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Created here because the base onCreate calls this method before onCreateView reads
        // viewModel.
        viewModel =
                new ViewModelProvider(this)
                        .get(FeatureAvailabilityViewModel.class);

        addPreferencesFromResource(MiscResources.internetMeterPreferences);
    }

    /**
     * A null value is neither Unavailable nor Available. It takes the enabled branch, but the mbit
     * listener is not attached.
     */
    private void updatePreferences(@Nullable BillingAvailability billingAvailability) {
        CheckBoxPreference speedometerPreference =
                (CheckBoxPreference) findPreference("dcw_speedometer");
        AppSettings pref = AppSettings.getInstance(getContext());

        // Unavailable forces the checkbox off and disabled. That is why the off-summary, not the
        // on-summary, carries the explanation.
        if (billingAvailability instanceof BillingAvailability.Unavailable) {
            speedometerPreference.setEnabled(false);
            speedometerPreference.setChecked(false);
            speedometerPreference.setSummaryOff(StringResources.speedometerUnavailableSummary);
        } else {
            speedometerPreference.setEnabled(true);
            speedometerPreference.setOnPreferenceClickListener(
                    (preference) ->
                            onSpeedometerClicked(speedometerPreference, pref, preference));

            // When the meter is on and snoozed, the summary shows the snooze end time in the
            // user's 12- or 24-hour format. Otherwise the service is started, so an enabled meter
            // is running while the screen is shown.
            if (speedometerPreference.isChecked()) {
                if (pref.isSnoozed()) {
                    Calendar calendar = Calendar.getInstance();
                    // The stored snooze value is read as epoch milliseconds.
                    calendar.setTimeInMillis(pref.getSnoozeSpeedMeter());
                    speedometerPreference.setSummaryOn(
                            getString(
                                    StringResources.snoozedUntilFormat,
                                    DateFormat.getTimeFormat(getContext()).
                                            format(calendar.getTime())));
                } else {
                    InternetSpeedService.startServiceSafely(getContext());
                }
            }
        }

        CheckBoxPreference speedometerMbitPreference =
                (CheckBoxPreference) findPreference("dcw_speedometer_mbit");

        if (billingAvailability instanceof BillingAvailability.Available) {
            speedometerMbitPreference.setOnPreferenceClickListener(this::onSpeedometerMbitClicked);
        }

        // The off-summary matches the size units chosen in settings, IEC or decimal.
        if (pref.shouldUseIecSizes()) {
            speedometerMbitPreference.setSummaryOff(StringResources.mbitSummaryIec);
        } else {
            speedometerMbitPreference.setSummaryOff(StringResources.mbitSummaryDecimal);
        }

        Preference quickSettingsTilePref =
                findPreference("dcw_quick_settings_tile");
        // Guarded because the inflated resource might not contain this key.
        if (quickSettingsTilePref != null) {
            // Quick settings tiles exist only from Android 7, so on older systems the entry is
            // disabled and explains why.
            if (SupportUtils.isAndroid7OrNewer()) {
                quickSettingsTilePref.setOnPreferenceClickListener(this::onQuickSettingsTileClicked);
            } else {
                quickSettingsTilePref.setEnabled(false);
                quickSettingsTilePref
                        .setSummary(
                                StringResources.
                                        quickSettingsTileUnsupportedSummary);
            }
        }
    }

    private boolean onSpeedometerClicked(
            CheckBoxPreference speedometerPreference,
            AppSettings pref,
            Preference preference) {
        // The checkbox has already toggled when this listener runs. If isChecked is true, the user
        // just turned the meter on, so any snooze is cleared by storing 0.
        if (speedometerPreference.isChecked()) {
            pref.setSnoozeSpeedMeter(0L);
            speedometerPreference
                    .setSummaryOn(StringResources.speedometerDisabledSummary);
        }
        // The service is started on both toggles, on and off.
        InternetSpeedService.startServiceSafely(getContext());

        // Returning true marks the click as handled, so the preference takes no default action.
        return true;
    }

    private boolean onSpeedometerMbitClicked(Preference preference) {
        InternetSpeedService.startServiceSafely(getContext());
        return true;
    }

    private boolean onQuickSettingsTileClicked(Preference preference) {
        openYoutubeVideo(getContext(), "V-G8BfAzHAM");
        return true;
    }

    /**
     * Tries the YouTube app scheme first and then the web URL. If neither has a handler, the user
     * sees a toast and the error is logged and reported. With a null context or code it does
     * nothing.
     */
    private static void openYoutubeVideo(Context context, String code) {
        if (context != null && code != null) {
            try {
                Intent intent =
                        new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("vnd.youtube:" + code));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex1) {
                    try {
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.youtube.com/watch?v=" + code
                                        + "&utm_source=dcw&utm_medium=app&utm_campaign=speed-meter"));
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ex2) {
                        Toast.makeText(context,
                                StringResources.youtubeOpenError,
                                Toast.LENGTH_LONG)
                                .show();
                        Logger.error(ex2);
                        CrashReporter.report(ex2);
                    }
                }
            } catch (Exception ex) {
                // Any other failure while building or starting the intent gets the same toast, log
                // and report.
                Toast.makeText(context,
                        StringResources.youtubeOpenError,
                        Toast.LENGTH_LONG)
                        .show();
                Logger.error(ex);
                CrashReporter.report(ex);
            }
        }
    }
}
