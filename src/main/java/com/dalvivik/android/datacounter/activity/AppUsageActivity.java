/*
 * Opens a screen that shows app data usage for one time range, filtered by network type, roaming
 * state and traffic direction. The two static starters pack the range, a period ordinal, a period
 * name and filter flags into intent extras. onCreate reads them back, with defaults for any
 * missing extra, into the flag fields, then builds a one-page ViewPager. The page's
 * AppUsageFragment takes the range, period and flags. The flags must be set before setAdapter,
 * because the adapter reads them when it creates the fragment.
 */
package com.dalvivik.android.datacounter.activity;

import calendar.time.TimeRange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.usage.AppUsageFragment;
import app.usage2.SimpleDataUsage;
import app.usage2.UsagePeriod;

import com.bravodor.feature.datausage.domain.model.TimeFrame;
import com.dalvivik.android.datacounter.LayoutIds;
import com.dalvivik.android.datacounter.ViewIds;

public class AppUsageActivity extends AppUsageBaseActivity {

    /**
     * Filter flags from the intent; each one is true when its extra is missing, so a bare intent
     * shows every kind of traffic.
     */
    private boolean mobileActive;
    private boolean wifiActive;
    private boolean roamingActive;
    private boolean notRoamingActive;
    private boolean downloadActive;
    private boolean uploadActive;

    /**
     * Opens the screen for a time frame; period and date must be non-null. No roaming extras are
     * sent, so onCreate shows both roaming states.
     */
    public static void startWithPeriod(Context context, String name, TimeFrame period, TimeRange date, boolean filterIsDownloadActive, boolean filterIsUploadActive, boolean filterIsMobileActive, boolean filterIsWifiActive) {
        if (context != null) {
            Intent intent = new Intent(context, AppUsageActivity.class);
            intent.putExtra("period_name", name);
            // onCreate uses this int as an index into UsagePeriod.values(), so the ordinal must
            // fall inside that array's bounds.
            intent.putExtra("period", period.ordinal());
            intent.putExtra("filter_is_download_active", filterIsDownloadActive);
            intent.putExtra("filter_is_upload_active", filterIsUploadActive);
            intent.putExtra("filter_is_wifi_active", filterIsWifiActive);
            intent.putExtra("filter_is_mobile_active", filterIsMobileActive);
            // The start and end of the range are sent, in epoch milliseconds.
            intent.putExtra("date_from", date.getStart().toEpochMilliseconds());
            intent.putExtra("date_to", date.getEndInclusive().toEpochMilliseconds());
            context.startActivity(intent);
        }
    }

    /**
     * If simpleDataUsage is null the intent carries no extras, and onCreate then uses range 0 to
     * now, period Total and every filter on.
     */
    public static void startWithFilter(Activity activity, SimpleDataUsage simpleDataUsage, String name, boolean filterIsDownloadActive, boolean filterIsUploadActive) {
        if (activity != null) {
            Intent intent = new Intent(activity, AppUsageActivity.class);
            if (simpleDataUsage != null) {
                intent.putExtra("date_from", simpleDataUsage.startTime);
                intent.putExtra("date_to", simpleDataUsage.endTime);
                intent.putExtra("period_name", name);
                intent.putExtra("period", simpleDataUsage.type.ordinal());
                // A header row turns every filter on; for other rows isActive picks mobile or
                // Wi-Fi, e.g. isActive true gives mobile true and wifi false.
                intent.putExtra("filter_is_mobile_active", simpleDataUsage.isHeader || simpleDataUsage.isActive);
                intent.putExtra("filter_is_wifi_active", simpleDataUsage.isHeader || !simpleDataUsage.isActive);
                // The roaming flags come from two separate fields, so a non-header row with
                // isCollapsed and isExpandable both false turns both roaming filters off.
                intent.putExtra("filter_is_roaming_active", simpleDataUsage.isHeader || simpleDataUsage.isCollapsed);
                intent.putExtra("filter_is_not_roaming_active", simpleDataUsage.isHeader || simpleDataUsage.isExpandable);
                intent.putExtra("filter_is_download_active", simpleDataUsage.isHeader || filterIsDownloadActive);
                intent.putExtra("filter_is_upload_active", simpleDataUsage.isHeader || filterIsUploadActive);
            }
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // A missing start means epoch zero and a missing end means the current time, so the
        // default range covers all recorded history.
        final long startDate = getIntent().getLongExtra("date_from", 0);
        final long endDate = getIntent().getLongExtra("date_to", System.currentTimeMillis());
        final String periodName = getIntent().getStringExtra("period_name");
        // An extra outside UsagePeriod.values() bounds throws ArrayIndexOutOfBoundsException here;
        // when the extra is absent, Total is used.
        final UsagePeriod period = UsagePeriod.values()[getIntent().getIntExtra("period", UsagePeriod.Total.ordinal())];

        mobileActive = getIntent().getBooleanExtra("filter_is_mobile_active", true);
        wifiActive = getIntent().getBooleanExtra("filter_is_wifi_active", true);
        roamingActive = getIntent().getBooleanExtra("filter_is_roaming_active", true);
        notRoamingActive = getIntent().getBooleanExtra("filter_is_not_roaming_active", true);
        downloadActive = getIntent().getBooleanExtra("filter_is_download_active", true);
        uploadActive = getIntent().getBooleanExtra("filter_is_upload_active", true);

        setContentView(LayoutIds.activityAppUsage);

        final UsageViewPagerAdapter usageViewPagerAdapter = new UsageViewPagerAdapter(getSupportFragmentManager(), startDate, endDate, periodName, period);

        final ViewPager viewPager = findViewById(ViewIds.viewPager);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(usageViewPagerAdapter);

        setupToolbar();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    /**
     * Holds the range and period given in onCreate; the filter flags are read from the outer
     * activity when getItem runs.
     */
    private class UsageViewPagerAdapter extends FragmentStatePagerAdapter {
        private final long startDate;
        private final long endDate;
        private final String periodName;
        private final UsagePeriod period;

        public UsageViewPagerAdapter(FragmentManager fm, long startDate, long endDate, String periodName, UsagePeriod period) {
            super(fm);
            this.startDate = startDate;
            this.endDate = endDate;
            this.periodName = periodName;
            this.period = period;
        }

        /**
         * getCount is 1, so only position 0 is requested and position is not used.
         */
        @Override
        public Fragment getItem(int position) {
            // Create fragment object
            final Fragment fragment = AppUsageFragment.newInstanceWithFilter(
                    startDate,
                    endDate,
                    period,
                    mobileActive,
                    wifiActive,
                    roamingActive,
                    notRoamingActive,
                    downloadActive,
                    uploadActive
            );

            // Lets the fragment add its own items to the activity's options menu.
            fragment.setHasOptionsMenu(true);
            return fragment;
        }

        @Override
        public int getCount() {
            return 1;
        }

        /**
         * Null when the starting intent had no period_name extra.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return periodName;
        }
    }
}
