/*
 * Shows and edits the billing-cycle, quota and display settings of one data plan inside one
 * widget. onCreate rebuilds the plan from the arguments bundle that newInstance writes and builds
 * the date formats. onCreatePreferences inflates the preference screen and wires the click
 * handlers. onActivityCreated loads the widget config through a view model and observes a merged
 * stream of that config and DailyQuota feature availability. Each merged value with a config goes
 * to applyWidgetState, which stores it in widgetConfig and rebinds summaries and enabled states.
 * The binders and handlers read widgetConfig and dataPlan without null checks, so they rely on
 * both being set first.
 */
package app.settings.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LiveData;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import app.billing.model.BillingAvailability;
import app.billing.model.FeatureKey;
import app.billing.subscription.FeatureAvailabilityViewModel;

import solbelio.BillingCycleDialogFragment;
import solbelio.WidgetQuotaDialog;

import com.dalvivik.android.datacounter.ArrayIds;
import com.dalvivik.android.datacounter.ColorIds;
import com.dalvivik.android.datacounter.MiscResources;
import com.dalvivik.android.datacounter.PluralIds;
import com.dalvivik.android.datacounter.StringResources;
import com.dalvivik.android.datacounter.config.BillingCycleConfig;
import com.dalvivik.android.datacounter.config.WidgetConfig;
import com.dalvivik.android.datacounter.legacy.model.NetworkType;
import com.dalvivik.android.datacounter.legacy.preference.DataPlanViewPagerPreference;

import crash.CrashReporter;
import settings.AppSettings;
import format.DataFormatter;
import logging.Logger;
import app.widget.state.WidgetConfigViewModel;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DataPlanSettingsFragment extends PreferenceFragmentBase {
	/**
	 * Host activity that receives data plan flag changes; assigned in onActivityCreated, and the
	 * handlers skip reporting while it is null.
	 */
	private WidgetSettingsFragment.OnPreferenceChangedListener settingsHost;
	/**
	 * Rebuilt in onCreate from the arguments; its subscriberId selects the billing cycle config
	 * everywhere below.
	 */
	private DataPlanViewPagerPreference.DataPlan dataPlan;
	/**
	 * Stays 0 when the fragment has no arguments; passed to launchLoadWidget.
	 */
	private int widgetId = 0;
	/**
	 * Latest non-null config from the merged stream; stays null until the first config arrives.
	 */
	private WidgetConfig widgetConfig;
	private WidgetConfigViewModel dataPlanViewModel;
	private DataFormatter quotaFormatter;
	/**
	 * Month name and day plus hour and minute in the default locale; built in onCreate.
	 */
	private SimpleDateFormat dateTimeFormat;
	/**
	 * Month name and day only; built in onCreate.
	 */
	private SimpleDateFormat dateFormat;
	
	/**
	 * Pairs each update of one source with the current value of the other, so a WidgetState can
	 * hold a null config or null availability until both have emitted. applyWidgetState skips all
	 * binding without a config and binds only the sync-time box without availability.
	 */
	private LiveData buildMergedLiveData() {
		FeatureAvailabilityViewModel featureViewModel = new ViewModelProvider(this).get(FeatureAvailabilityViewModel.class);
		LiveData availabilityLiveData = featureViewModel.observeFeature(FeatureKey.DailyQuota);
		LiveData configLiveData = dataPlanViewModel.getConfigLiveData();

		MediatorLiveData<WidgetState> merged = new MediatorLiveData<>();
		merged.addSource(availabilityLiveData, availability -> merged.setValue(new WidgetState((WidgetConfig) configLiveData.getValue(), (BillingAvailability) availability)));
		merged.addSource(configLiveData, config -> merged.setValue(new WidgetState((WidgetConfig) config, (BillingAvailability) availabilityLiveData.getValue())));
		return merged;
	}
	
	/**
	 * Picks the summary text by cycle type and fills it from the cycle config and the two date
	 * formats. Any exception, including an out-of-range ordinal index, is logged and reported, and
	 * the result is then an empty string, as it is when no case matches.
	 */
	private String billingCycleSummary() {
		try {
			BillingCycleConfig cycleConfig = widgetConfig.getBillingCycleConfig(dataPlan.subscriberId);
			final var billingCycleType = widgetConfig.getBillingCycleConfig(dataPlan.subscriberId).getBillingCycle();
			switch (billingCycleType) {
				case AllTime -> {
					return getString(StringResources.billingCycleAllTime);
				}
				case Yearly -> {
					return getString(StringResources.billingCycleYearly);
				}
				case Monthly -> {
					// startDate is 1-based: a start date of 3 reads ordinals[2], so values below 1
					// or beyond the array land in the catch.
					final int startDate = cycleConfig.getMonthlyStartDate();
					// The time variant adds the locale's short time format of the first cycle
					// start next to the date-and-time format.
					if (cycleConfig.hasHourAndMinute()) {
						return getString(StringResources.billingCycleMonthlyWithTime,
								startDate,
								getResources().getStringArray(ArrayIds.ordinals)[startDate - 1],
								DateFormat.getTimeFormat(getContext()).format(cycleConfig.getCycleStart(0)),
								dateTimeFormat.format(cycleConfig.getCycleStart(0)));
					}
					return getString(StringResources.billingCycleMonthly,
							startDate,
							getResources().getStringArray(ArrayIds.ordinals)[startDate - 1],
							dateFormat.format(cycleConfig.getCycleStart(0)));
				}
				case Weekly -> {
					if (cycleConfig.hasHourAndMinute()) {
						// The cycle count chooses the plural form and also indexes ordinals at
						// count minus 1, so a count of 2 yields ordinals[1].
						return getResources().getQuantityString(PluralIds.billingCycleWeeklyWithTime,
								cycleConfig.getNumOfBillingCycles(),
								getWeeklyStartDayName(),
								DateFormat.getTimeFormat(getContext()).format(cycleConfig.getCycleStart(0)),
								dateTimeFormat.format(cycleConfig.getCycleStart(0)),
								cycleConfig.getNumOfBillingCycles(),
								getResources().getStringArray(ArrayIds.ordinals)[cycleConfig.getNumOfBillingCycles() - 1]);
					}
					return getResources().getQuantityString(PluralIds.billingCycleWeekly,
							cycleConfig.getNumOfBillingCycles(),
							getWeeklyStartDayName(),
							dateFormat.format(cycleConfig.getCycleStart(0)),
							cycleConfig.getNumOfBillingCycles(),
							getResources().getStringArray(ArrayIds.ordinals)[cycleConfig.getNumOfBillingCycles() - 1]);
				}
				case Daily -> {
					if (cycleConfig.hasHourAndMinute()) {
						// Same count-driven plural and time variant as the weekly case, without a
						// start day name.
						return getResources().getQuantityString(PluralIds.billingCycleDailyWithTime,
								cycleConfig.getNumOfBillingCycles(),
								DateFormat.getTimeFormat(getContext()).format(cycleConfig.getCycleStart(0)),
								dateTimeFormat.format(cycleConfig.getCycleStart(0)),
								cycleConfig.getNumOfBillingCycles());
					}
					return getResources().getQuantityString(PluralIds.billingCycleDaily,
							cycleConfig.getNumOfBillingCycles(),
							dateFormat.format(cycleConfig.getCycleStart(0)),
							cycleConfig.getNumOfBillingCycles());
				}
				case ManualReset -> {
					// Manual reset shows only the start of the current cycle, always with time.
					return getString(StringResources.billingCycleManualReset, dateTimeFormat.format(cycleConfig.getCycleStart(0)));
				}
			}
		} catch (Exception e) {
			// Errors are both logged locally and sent to crash reporting before falling back to an
			// empty summary.
			Logger.e(e);
			CrashReporter.report(e);
		}
		return "";
	}
	
	/**
	 * Built lazily once, so the unit system is read only on first use and later changes are not
	 * picked up. Returns null while no formatter exists and getContext() is null.
	 */
	private @Nullable DataFormatter obtainQuotaFormatter() {
		final Context context = getContext();
		// Built only when both the cached formatter is missing and a context exists.
		if (quotaFormatter == null && context != null) {
			final AppSettings appSettings = AppSettings.getInstance(context);
			// Sizes use IEC units when the app setting asks for them, in short form.
			quotaFormatter = new DataFormatter.Builder()
					.useIecSizes(appSettings.shouldUseIecSizes())
					.useShortFormat(true)
					.build();
		}
		return quotaFormatter;
	}
	
	private String getWeeklyStartDayName() {
		// Shifts the stored start day down by one, then maps results of 0 or below to 7: a start
		// day of 2 reads weekdays[0], 7 reads weekdays[5], and 1 reads weekdays[6].
		int dow = widgetConfig.getBillingCycleConfig(dataPlan.subscriberId).getWeeklyStartDay() - 1;
		
		if (dow <= 0) {
			dow = 7;
		}
		return getResources().getStringArray(ArrayIds.weekdays)[dow - 1]; // Day name array starts at Monday; a start day of 1 wraps to the last entry
	}
	
	private String formatQuota() {
		// Calls format on the formatter directly; bindQuotaPreference only reaches this after
		// checking that getContext() is non-null, so the formatter can be built.
		return obtainQuotaFormatter().format(widgetConfig.getBillingCycleConfig(dataPlan.subscriberId).getQuotaInBytesLong());
	}
	
	private void applyWidgetState(WidgetState state) {
		// A state without a config changes nothing, so widgetConfig keeps its previous value.
		if (state.getWidgetConfig() != null) {
			widgetConfig = state.getWidgetConfig();
			// Billing-dependent preferences wait for availability; the sync-time box needs only
			// the config.
			if (state.getBillingAvailability() != null) {
				bindQuotaPreference(state.getBillingAvailability());
				bindDataPlanEmptyPreference(state.getBillingAvailability());
				bindBillingCyclePreference(state.getBillingAvailability());
				bindDataPlanEnabledPreference(state.getBillingAvailability());
			}
			bindSyncTimeShown();
		}
	}
	
	private boolean onBillingCycleClicked(Preference preference) {
		// The dialog gets the current config object, so it reflects the latest merged state at
		// click time.
		final BillingCycleDialogFragment dialog = BillingCycleDialogFragment.newInstance();
		dialog.setWidgetConfig(widgetConfig);
		dialog.show(getParentFragmentManager(), "billing_cycle");
		// Returning true marks the click as handled.
		return true;
	}
	
	private boolean onQuotaClicked(Preference preference) {
		BillingCycleConfig billingCycleConfig = widgetConfig.getBillingCycleConfig(dataPlan.subscriberId);
		
		// Passes the widget id, stored quota, quota flag and subscriber id so the dialog can edit
		// this plan's quota.
		final WidgetQuotaDialog quotaDialog = WidgetQuotaDialog.Companion.createInstance(widgetConfig.getWidgetId(), billingCycleConfig.getQuotaInBytes(), billingCycleConfig.isQuotaEnabled(), dataPlan.subscriberId);
		quotaDialog.show(getParentFragmentManager(), "data_quota");
		return true;
	}
	
	private boolean onDataPlanEnabledChanged(final CheckBoxPreference pref, final CheckBoxPreference emptyPref, Preference preference) {
		Logger.d("%s", preference);
		if (settingsHost != null) {
			// Sends both checkbox states together, so the host always receives the full pair for
			// this subscriber.
			settingsHost.onPreferenceChanged(dataPlan.subscriberId, pref.isChecked(), emptyPref.isChecked());
		}
		return true;
	}
	
	private boolean onDataPlanEmptyChanged(CheckBoxPreference pref, final CheckBoxPreference emptyPref, Preference preference) {
		Logger.d("%s", preference);
		if (settingsHost != null) {
			// Same report as the enabled box, so either box triggers an identical update.
			settingsHost.onPreferenceChanged(dataPlan.subscriberId, pref.isChecked(), emptyPref.isChecked());
		}
		return true;
	}
	
	private boolean onSyncTimeChanged(CheckBoxPreference pref, Preference preference) {
		Logger.d("%s", preference);
		// Unlike the plan flags, this writes straight into the config rather than going through
		// the host.
		widgetConfig.setSyncTimeShown(pref.isChecked());
		return true;
	}
	
	/**
	 * Creates a new instance for the given widget and data plan.
	 *
	 * @param widgetId The application widget unique identifier to use.
	 * @param dataPlan The data plan the settings are shown for.
	 * @return New <code>DataPlanSettingsFragment</code> instance.
	 */
	public static DataPlanSettingsFragment newInstance(final int widgetId, DataPlanViewPagerPreference.DataPlan dataPlan) {
		// Values go into the arguments bundle so onCreate can restore them when the fragment is
		// recreated.
		final DataPlanSettingsFragment fragment = new DataPlanSettingsFragment();
		
		final Bundle arguments = new Bundle();
		arguments.putInt("widgetId", widgetId);
		arguments.putString("subscriberId", dataPlan.subscriberId);
		arguments.putString("name", dataPlan.title);
		// Network type is stored as its code and turned back into the type with
		// NetworkType.fromCode in onCreate.
		arguments.putInt("networkType", dataPlan.networkType.getCode());
		arguments.putBoolean("enabled", dataPlan.enabled);
		fragment.setArguments(arguments);
		
		return fragment;
	}
	
	private void bindSyncTimePreference() {
		final CheckBoxPreference pref = (CheckBoxPreference) findPreference("widget_data_sync_time");
		if (pref != null) {
			pref.setOnPreferenceClickListener(preference -> onSyncTimeChanged(pref, preference));
			
			// Tints the icon from the layout with the sync-time colour; without an icon nothing is
			// tinted.
			final int colour = ContextCompat.getColor(requireContext(), ColorIds.syncTimeIconTint);
			final Drawable drawable = pref.getIcon();
			if (drawable != null) {
				drawable.setTint(colour);
				pref.setIcon(drawable);
			}
		}
	}
	
	private void bindBillingCyclePreference(BillingAvailability billingAvailability) {
		final boolean isUnlocked = billingAvailability instanceof BillingAvailability.Available;
		final Preference pref = findPreference("widget_billing_cycle");
		final Context context = getContext();
		if (pref != null && context != null) {
			pref.setSummary(billingCycleSummary());
			// Stays usable when the plan's cycle is already enabled, even without the DailyQuota
			// feature.
			pref.setEnabled(widgetConfig.getBillingCycleConfig(dataPlan.subscriberId).isEnabled() || isUnlocked);
		}
	}
	
	private void bindQuotaPreference(BillingAvailability billingAvailability) {
		final Preference pref = findPreference("widget_quota");
		final Context context = getContext();
		if (pref != null && context != null) {
			// With the feature available, quota editing follows the cycle's enabled flag;
			// otherwise it is disabled with an unavailable summary.
			if (billingAvailability instanceof BillingAvailability.Available) {
				BillingCycleConfig billingCycleConfig = widgetConfig.getBillingCycleConfig(dataPlan.subscriberId);
				pref.setEnabled(billingCycleConfig.isEnabled());
				if (billingCycleConfig.isQuotaEnabled()) {
					pref.setSummary(formatQuota());
				} else {
					pref.setSummary(StringResources.quotaNotSet);
				}
			} else {
				pref.setEnabled(false);
				pref.setSummary(StringResources.featureUnavailable);
			}
		}
	}
	
	private void bindDataPlanEnabledPreference(BillingAvailability billingAvailability) {
		final CheckBoxPreference pref = (CheckBoxPreference) findPreference("widget_data_plan_enabled");
		final Context context = getContext();
		if (pref != null && context != null) {
			// With the feature available, the box mirrors the cycle's enabled flag and is
			// editable.
			if (billingAvailability instanceof BillingAvailability.Available) {
				pref.setEnabled(true);
				pref.setChecked(widgetConfig.getBillingCycleConfig(dataPlan.subscriberId).isEnabled());
			} else {
				// Without the feature, the box is shown checked and locked.
				pref.setChecked(true);
				pref.setEnabled(false);
				pref.setSummaryOff(StringResources.featureUnavailable);
			}
		}
	}
	
	private void bindSyncTimeShown() {
		final CheckBoxPreference pref = (CheckBoxPreference) findPreference("widget_data_sync_time");
		if (pref != null) {
			pref.setChecked(widgetConfig.isSyncTimeShown());
		}
	}
	
	private void bindDataPlanEmptyPreference(BillingAvailability billingAvailability) {
		final CheckBoxPreference pref = (CheckBoxPreference) findPreference("widget_data_plan_empty");
		final Context context = getContext();
		final boolean isUnlocked = billingAvailability instanceof BillingAvailability.Available;
		if (pref != null && context != null) {
			// Checked state mirrors whether the plan stays visible when there is no data usage.
			pref.setChecked(widgetConfig.getBillingCycleConfig(dataPlan.subscriberId).isVisibleOnNoDataUsage());
			// Same enabling rule as the billing cycle preference.
			pref.setEnabled(widgetConfig.getBillingCycleConfig(dataPlan.subscriberId).isEnabled() || isUnlocked);
		}
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		Logger.d(" ");
		super.onActivityCreated(savedInstanceState);
		
		// getActivity() must implement WidgetSettingsFragment.OnPreferenceChangedListener, or this cast throws
		// ClassCastException.
		settingsHost = (WidgetSettingsFragment.OnPreferenceChangedListener) getActivity();
		// The view model must exist before buildMergedLiveData reads its config stream.
		dataPlanViewModel = new ViewModelProvider(this).get(WidgetConfigViewModel.class);
		// Starts loading this widget's config; the observer picks it up when the config stream
		// emits.
		dataPlanViewModel.launchLoadWidget(widgetId);
		// Observing with the view lifecycle stops updates once the view is destroyed.
		buildMergedLiveData()
				.observe(getViewLifecycleOwner(), state -> applyWidgetState((WidgetState) state));
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle arguments = getArguments();
		// Without arguments, dataPlan stays null and widgetId stays 0.
		if (arguments != null) {
			widgetId = arguments.getInt("widgetId", 0);
			final String subscriberId = arguments.getString("subscriberId", null);
			final String title = arguments.getString("name");
			// A missing enabled flag defaults to true.
			final boolean enabled = arguments.getBoolean("enabled", true);
			final NetworkType networkType = NetworkType.fromCode(arguments.getInt("networkType"));
			dataPlan = new DataPlanViewPagerPreference.DataPlan(subscriberId, title, networkType, enabled);
		}
		// Both formats use the best pattern for the default locale, so field order follows the
		// user's locale.
		dateTimeFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMMd Hm"), Locale.getDefault());
		dateFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMMd"), Locale.getDefault());
	}
	
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		Logger.d("%s", rootKey);
		
		// Preferences must be inflated before any findPreference call below.
		addPreferencesFromResource(MiscResources.dataPlanPreferences);
		
		findPreference("widget_billing_cycle").setOnPreferenceClickListener(this::onBillingCycleClicked);
		final Preference widgetQuotaPreference = findPreference("widget_quota");
		if (widgetQuotaPreference != null) {
			widgetQuotaPreference.setOnPreferenceClickListener(this::onQuotaClicked);
		}
		final CheckBoxPreference dataPlanEnabledPreference = (CheckBoxPreference) findPreference("widget_data_plan_enabled");
		final CheckBoxPreference dataPlanEmptyPreference = (CheckBoxPreference) findPreference("widget_data_plan_empty");
		if (dataPlanEnabledPreference != null) {
			// Both listeners capture both checkboxes so each click can report the pair.
			dataPlanEnabledPreference.setOnPreferenceClickListener(preference -> onDataPlanEnabledChanged(dataPlanEnabledPreference, dataPlanEmptyPreference, preference));
		}
		if (dataPlanEmptyPreference != null) {
			dataPlanEmptyPreference.setOnPreferenceClickListener(preference -> onDataPlanEmptyChanged(dataPlanEnabledPreference, dataPlanEmptyPreference, preference));
		}
		
		// Wires the sync-time click handler and tints its icon.
		bindSyncTimePreference();
	}
}
