/*
 * Keeps the app's persisted settings in the default SharedPreferences, behind one lazily created
 * instance obtained through getInstance. Most setters write through a single cached Editor and end
 * with apply. Getters read prefs directly, each with its own default. The filters and the known
 * SIM cards are also cached in fields on first read. Several getters combine stored values with
 * the current time or the launch count to decide whether tips, the rating dialog or the speed
 * meter should show.
 */
package settings;

import app.datausage.filter.FilterState;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.LiveData;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.Transformations;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import app.support.PreferenceFlows;
import app.support.SupportUtils;

import timber.log.Timber;

import app.config.WidgetConfigBuilder;

import sim.SubscriptionTracker;

public class AppSettings {

    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    private static AppSettings instance;

    private final Context appContext;
    private final SharedPreferences prefs;
    /**
     * Created on first use by getEditor and then shared by every setter that goes through it. Each
     * of those setters ends with apply, which commits what it put.
     */
    private SharedPreferences.Editor editor;

    /**
     * Filled on the first getFilters or getKnownSimCards call and returned from then on;
     * saveKnownSimCards also replaces the SIM card cache.
     */
    private FilterState filters;
    private Map<String, SubscriptionTracker.SimCard> knownSimCards;

    private AppSettings(Context context) {
        appContext = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    private SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            Timber.d("Instantiating app settings.");
            // Only the application context is kept, so the singleton does not hold on to the
            // caller's context for the life of the process.
            instance = new AppSettings(context.getApplicationContext());
        }
        return instance;
    }

    private long getSpeedTestTipsCount() {
        return prefs.getLong("speed_test_tips_count", 0L);
    }

    /**
     * Reads the stored count and writes count + 1. After three calls, shouldShowSpeedTestTips
     * returns false.
     */
    public void incrementSpeedTestTips() {
        getEditor().putLong("speed_test_tips_count", getSpeedTestTipsCount() + 1).apply();
    }

    public void clearOnBoarding() {
        // Removing the key, rather than storing true, lets shouldShowOnBoarding fall back to its
        // default of true. Both on-boarding methods use a fresh editor instead of the cached one.
        prefs.edit().remove("show_on_boarding").apply();
    }

    public void hideOnBoarding() {
        prefs.edit().putBoolean("show_on_boarding", false).apply();
    }

    public void setRatingDialogDismissed(boolean dismissed) {
        getEditor().putBoolean("dwc_dont_show_rating_dialog", dismissed).apply();
    }

    public void setRoamingWarningDismissed(boolean dismissed) {
        getEditor().putBoolean("dwc_dont_show_roaming_warning_dialog4", dismissed).apply();
    }

    public void saveFilters(FilterState filters) {
        Timber.d(" ");

        SharedPreferences.Editor editor = getEditor();
        // These keys are the same ones getFilters reads, and each defaults to true there.
        editor.putBoolean("filter_mobile", filters.getMobileActive());
        editor.putBoolean("filter_wifi", filters.getWifiActive());
        editor.putBoolean("filter_download", filters.getDownloadActive());
        editor.putBoolean("filter_upload", filters.getUploadActive());
        editor.putBoolean("filter_roaming", filters.isRoamingAllowed());
        editor.putBoolean("filter_not_roaming", filters.isNotRoamingAllowed());
        editor.apply();
    }

    public void recordFirstLaunch(Context context) {
        // The date and the epoch millis are written only when no start date is stored yet. If the
        // date exists but the millis key does not, only the millis is added. Existing values are
        // never overwritten, so repeated calls keep the first launch.
        if (!hasStartDate()) {
            final Calendar c = Calendar.getInstance();
            final String date = DateFormat.getLongDateFormat(context).format(c.getTime());
            getEditor().putString("dwc_start_date", date)
                    .putLong("dwc_first_launch_long", System.currentTimeMillis())
                    .apply();
        } else if (!prefs.contains("dwc_first_launch_long")) {
            getEditor().putLong("dwc_first_launch_long", System.currentTimeMillis()).apply();
        }
    }

    public void setAlertsDisabled(boolean disabled) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean("dcw_disable_alerts", disabled);
        // The restart time is set to now when alerts are turned off and to 0 when they are turned
        // back on.
        editor.putLong("dcw_restart_time", disabled ? System.currentTimeMillis() : 0L);
        editor.apply();
    }

    public void setDeviceUsageTableClicked(boolean clicked) {
        getEditor().putBoolean("clicked_device_usage_table5", clicked).apply();
    }

    public void saveKnownSimCards(Map<String, SubscriptionTracker.SimCard> simCards) {
        // A null map is ignored and leaves both the cache and the stored string as they were. Each
        // card becomes subscriberId:::shortName:::embedded:::iconTint, and cards are joined by ;;;
        // so two cards give s1:::A:::e1:::t1;;;s2:::B:::e2:::t2. An empty map stores an empty
        // string, which getKnownSimCards reads back as no cards.
        if (simCards != null) {
            knownSimCards = simCards;
            StringBuilder builder = new StringBuilder();
            for (SubscriptionTracker.SimCard simCard : simCards.values()) {
                if (builder.length() > 0) {
                    builder.append(";;;");
                }
                builder.append(simCard.subscriberId);
                builder.append(":::");
                builder.append(simCard.shortName);
                builder.append(":::");
                builder.append(simCard.embedded);
                builder.append(":::");
                builder.append(simCard.iconTint);
            }

            getEditor().putString("dwc_known_sim_cards", builder.toString()).apply();
        }
    }

    public void setLastVersionRun(int version) {
        getEditor().putInt("dcw_last_version_run", version).apply();
    }

    public void setLastVisitedPage(Class<?> pageClass, int page) {
        // The key is built from the class's simple name, so two classes with the same simple name
        // share one stored page.
        final String className = pageClass.getSimpleName();
        getEditor().putInt("dwc_last_visited_page_" + className, page).apply();
    }

    public void setLastVisitedTab(int previousItem) {
        getEditor().putInt("dwc_last_visited_tab", previousItem).apply();
    }

    public void setRating(int rating) {
        getEditor().putInt("dwc_rating", rating).apply();
    }

    public void setDataCollection(boolean collect) {
        Timber.d("collect:%s", collect);
        getEditor().putBoolean("dcw_data", collect).apply();
    }

    public void setDataSellIn(boolean dismissed) {
        getEditor().putBoolean("dcw_data_sell_in", dismissed).apply();
    }

    public void setSnoozeSpeedMeter(long snoozeTime) {
        getEditor().putLong("snooze_speed_meter", snoozeTime).apply();
    }

    public void setSpeedometerActive(boolean active) {
        getEditor().putBoolean("dcw_speedometer", active).apply();
    }

    public boolean isDataCollectionEnabled() {
        return prefs.getBoolean("dcw_data", false);
    }

    public boolean shouldShowTips() {
        // Tips show from the third launch onward, until the device usage table has been clicked.
        return !isDeviceUsageTableClicked() && getLaunchCount() >= 3L;
    }

    public boolean shouldShowRatingDialog() {
        // Checks run in this order: already dismissed, fewer than 10 launches, then less than 10
        // days (864,000,000 ms) since first launch. With no stored first launch the default is the
        // current time, so the difference is about 0 and the dialog stays hidden. For example, 12
        // launches and a first launch 11 days ago give true.
        if (prefs.getBoolean("dwc_dont_show_rating_dialog", false)) {
            Timber.d("User has already dismissed rating dialog.");
            return false;
        } else if (getLaunchCount() < 10L) {
            Timber.d("User hasn't launched app enough to see rating dialog.");
            return false;
        } else if (System.currentTimeMillis() - prefs.getLong("dwc_first_launch_long", System.currentTimeMillis()) < 1000L * 60 * 60 * 24 * 10) {
            Timber.d("User hasn't had the app long enough to see rating dialog.");
            return false;
        } else {
            Timber.d("User should see rating dialog.");
            return true;
        }
    }

    public boolean shouldShowRoamingWarning() {
        return !prefs.getBoolean("dwc_dont_show_roaming_warning_dialog4", false);
    }

    public boolean shouldShowSpeedTestTips() {
        return getSpeedTestTipsCount() < 3L;
    }

    public boolean shouldRememberTabs() {
        return prefs.getBoolean("dwc_remember_tabs", false);
    }

    public boolean shouldShowOnBoarding() {
        return prefs.getBoolean("show_on_boarding", true);
    }

    public boolean isSpeedometerMbit() {
        return prefs.getBoolean("dcw_speedometer_mbit", false);
    }

    public WidgetConfigBuilder getSimConfig() {
        return new WidgetConfigBuilder(false, showMultiSim());
    }

    public boolean shouldUseIecSizes() {
        return prefs.getBoolean("dwc_use_iec_sizes", true);
    }

    public FilterState getFilters() {
        // Built once from the stored flags, each defaulting to true, and then returned from the
        // field on every later call.
        if (filters == null) {
            filters = new FilterState(
                    prefs.getBoolean("filter_mobile", true),
                    prefs.getBoolean("filter_wifi", true),
                    prefs.getBoolean("filter_download", true),
                    prefs.getBoolean("filter_upload", true),
                    prefs.getBoolean("filter_roaming", true),
                    prefs.getBoolean("filter_not_roaming", true));
        }
        return filters;
    }

    public Map<String, SubscriptionTracker.SimCard> getKnownSimCards() {
        // Parses the string written by saveKnownSimCards: it splits entries on ;;; and fields on
        // :::, and the first field becomes the map key. Each entry must yield four fields, so no
        // stored field may contain either separator. A missing or empty string gives an empty map.
        if (knownSimCards == null) {
            knownSimCards = new LinkedHashMap<>();
            String input = prefs.getString("dwc_known_sim_cards", null);

            if (!TextUtils.isEmpty(input)) {
                String[] simCards = input.split(";;;");
                for (int i = 0; i < simCards.length; i++) {
                    String[] split = simCards[i].split(":::");
                    knownSimCards.put(split[0], new SubscriptionTracker.SimCard(split[0], split[1], split[2], split[3]));
                }
            }

            Timber.d("knownSimCards:%s", knownSimCards);
        }
        return knownSimCards;
    }

    public String getLanguage() {
        return prefs.getString("dwc_language", null);
    }

    public int getLastVersionRun() {
        // A result of -1 means no version has been recorded yet.
        return prefs.getInt("dcw_last_version_run", -1);
    }

    public int getLastVisitedPage(Class<?> pageClass, int defaultPage) {
        final String className = pageClass.getSimpleName();
        return prefs.getInt("dwc_last_visited_page_" + className, defaultPage);
    }

    public int getLastVisitedTab() {
        return prefs.getInt("dwc_last_visited_tab", 1);
    }

    public long getLaunchCount() {
        return prefs.getLong("launch_count", 0L);
    }

    public int getNightMode(Context context, boolean isTVMode) {

        int result = AppCompatDelegate.MODE_NIGHT_NO;
        // The stored mode is read only when isTVMode is true. Otherwise, or when the stored string
        // does not parse, the result is MODE_NIGHT_NO.
        if (isTVMode) {
            try {
                result = Integer.parseInt(prefs.getString("dwc_night_mode", Integer.toString(AppCompatDelegate.MODE_NIGHT_NO)));
            } catch (NumberFormatException e) {
                result = AppCompatDelegate.MODE_NIGHT_NO;
            }
        }

        return result;
    }

    public int getRating() {
        return prefs.getInt("dwc_rating", -1);
    }

    public long getSnoozeSpeedMeter() {
        return prefs.getLong("snooze_speed_meter", 0L);
    }

    public String getUniqueIdentifier() {
        // The first call generates a random UUID and stores it. Every later call, including those
        // through getUserId, returns that same value for this install.
        String id = prefs.getString("unique_identifier", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            getEditor().putString("unique_identifier", id).apply();
        }
        return id;
    }

    public int getUpdateRate() {
        try {
            // The rate is stored as a string. A value that does not parse falls back to 2, the
            // same as the default.
            return Integer.parseInt(prefs.getString("dwc_update_rate2", "2"));
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public final LiveData<Integer> getUpdateRateFlow() {
        // Emits the rate again each time the stored string changes, parsing each value with
        // Integer.parseInt. Unlike getUpdateRate there is no fallback here, so the stored value
        // must be numeric.
        return Transformations.map(FlowLiveDataConversions.asLiveData(PreferenceFlows.observeString(prefs, "dwc_update_rate2", "2")), (kotlin.jvm.functions.Function1<String, Integer>) Integer::parseInt);
    }

    public boolean isAlertsDisabled() {
        // True when the alerts flag is set or when SupportUtils reports the pro package as
        // present.
        return prefs.getBoolean("dcw_disable_alerts", false) || SupportUtils.isProPackagePresent(appContext);
    }

    public boolean isDeviceUsageTableClicked() {
        return prefs.getBoolean("clicked_device_usage_table5", false);
    }

    public boolean hasStartDate() {
        return prefs.contains("dwc_start_date");
    }

    public boolean isDeviceRoaming() {
        return SupportUtils.isProPackagePresent(appContext);
    }

    public void incrementLaunchCount() {
        // Reads the count and stores count + 1. shouldShowTips and shouldShowRatingDialog both
        // compare against this value.
        final long count = getLaunchCount() + 1;
        Timber.d("Launch count is now %s.", count);
        getEditor().putLong("launch_count", count).apply();
    }

    public boolean shouldUseMondayAsFirstDay() {
        return prefs.getBoolean("dwc_use_monday_as_first_day_of_week", true);
    }

    public boolean showMultiSim() {
        // Multi-SIM UI is off above API 28 and on the API 28 preview build.
        if (Build.VERSION.SDK_INT > 28 || (Build.VERSION.SDK_INT == 28 && Build.VERSION.PREVIEW_SDK_INT == 1)) {
            return false;
        } else {
            return prefs.getBoolean("dwc_use_multi_sim", true);
        }
    }

    public boolean isSpeedometerActive() {
        // Needs both the stored flag and no active snooze.
        return prefs.getBoolean("dcw_speedometer", false) && !isSnoozed();
    }

    public boolean isSnoozed() {
        // The snooze value is an absolute epoch time in millis. Its default of 0 is always in the
        // past, so nothing is snoozed until setSnoozeSpeedMeter stores a future time.
        return System.currentTimeMillis() < getSnoozeSpeedMeter();
    }

    /** The user id sent with crash reports and analytics: the install's unique identifier. */
    public String getUserId() {
        return getUniqueIdentifier();
    }

    /** Set once the app has run a newer version than the last one recorded. */
    public void setUpgraded(boolean upgraded) {
        getEditor().putBoolean("dcw_upgraded", upgraded).apply();
    }

    /** Whether the user turned the internet speed meter on (and has not snoozed it). */
    public boolean isInternetSpeedEnabled() {
        return isSpeedometerActive();
    }

    /** Whether a pro purchase was recorded on this install. */
    public boolean isPro() {
        // Reads the same key that setAlertsDisabled and setPro write, so all three share one
        // stored value.
        return prefs.getBoolean("dcw_disable_alerts", false);
    }

    public void setPro(boolean pro) {
        getEditor().putBoolean("dcw_disable_alerts", pro).apply();
    }

    private SharedPreferences.OnSharedPreferenceChangeListener listener;

    /**
     * Listens, for the life of the process, to app-wide settings: a new night mode is applied at
     * once. The listener is kept in a field because SharedPreferences holds listeners weakly.
     */
    public void registerListener(Context context) {
        // Returns early on repeat calls, so at most one listener is ever registered.
        if (listener != null) {
            return;
        }
        listener = (sharedPreferences, key) -> {
            if ("dwc_night_mode".equals(key)) {
                try {
                    // If the key was removed, the default -1 (AppCompatDelegate's follow-system
                    // mode) is applied. A string that does not parse leaves the current mode as it
                    // is.
                    AppCompatDelegate.setDefaultNightMode(Integer.parseInt(sharedPreferences.getString(key, "-1")));
                } catch (NumberFormatException e) {
                    Timber.w(e, "Unparsable night mode. Leaving it unchanged.");
                }
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    /** Same as {@link #isPro()}: pro unlocked by a purchase recorded in these settings. */
    public boolean isProUnlocked() {
        return isPro();
    }

    /** A build number appended to the version name in feedback, or -1 for none. */
    public int getVersionSuffix() {
        return prefs.getInt("dcw_version_suffix", -1);
    }

    /** When the app was first started and how often it has been launched since. */
    public String getInstallationInfo() {
        // Gives "first launch", the stored long date, a comma and the launch count. Before
        // recordFirstLaunch has stored a date, the date reads unknown.
        return "first launch " + prefs.getString("dwc_start_date", "unknown") + ", " + getLaunchCount() + " launches";
    }
}
