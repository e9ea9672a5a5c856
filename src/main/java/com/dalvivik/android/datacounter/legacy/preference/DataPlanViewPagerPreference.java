package com.dalvivik.android.datacounter.legacy.preference;

import androidx.fragment.app.FragmentStatePagerAdapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.settings.widget.DataPlanSettingsFragment;
import app.support.SupportUtils;

import com.dalvivik.android.datacounter.StringResources;
import com.dalvivik.android.datacounter.ViewIds;
import com.dalvivik.android.datacounter.config.WidgetConfig;
import com.dalvivik.android.datacounter.legacy.model.NetworkType;

import sim.SubscriptionTracker;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class DataPlanViewPagerPreference extends PreferenceCategory {

    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    /**
     * Raw list of DataPlan entries. It is replaced as a whole, never edited in place.
     */
    private List dataPlans;
    private WidgetConfig widgetConfig;

    public DataPlanViewPagerPreference(Context context) {
        super(context);
    }

    public DataPlanViewPagerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataPlanViewPagerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DataPlanViewPagerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void updateAdapter() {
        // dataPlans is not checked here because setWidgetConfig fills it before calling this, and
        // getCount also treats null as zero pages.
        if (fragmentManager != null && viewPager != null && widgetConfig != null) {
            if (viewPager.getAdapter() != null) {
                Logger.log("Notifying dataset changed");
                viewPager.getAdapter().notifyDataSetChanged();
            } else {
                Logger.log("Creating new adapter");
                // The current index is read before the adapter is attached and restored after, so
                // the pager stays on the same position.
                int pos = viewPager.getCurrentItem();
                viewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {

                    @Override
                    public final Fragment getItem(int i) {
                        Logger.debug("%s", i);
                        // Each page is a new DataPlanSettingsFragment built for this widget id and
                        // the plan at that index.
                        return DataPlanSettingsFragment.newInstance(widgetConfig.getWidgetId(), (DataPlan) dataPlans.get(i));
                    }

                    @Override
                    public final CharSequence getPageTitle(int position) {
                        return ((DataPlan) dataPlans.get(position)).title;
                    }

                    @Override
                    public final int getCount() {
                        return ((dataPlans != null) ? dataPlans.size() : 0);
                    }

                    @Override
                    public final int getItemPosition(Object object) {
                        // Every existing page reports POSITION_NONE, so notifyDataSetChanged
                        // rebuilds all pages from the current list instead of reusing stale ones.
                        return PagerAdapter.POSITION_NONE;
                    }
                });
                viewPager.setCurrentItem(pos);
            }
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        viewPager = ((ViewPager) holder.itemView.findViewById(ViewIds.dataPlanViewPager));
        Logger.trace("%s", viewPager);
        // Keeps up to five pages on each side alive, so small plan lists stay loaded while
        // swiping.
        viewPager.setOffscreenPageLimit(5);
        holder.setDividerAllowedAbove(false);

        updateAdapter();

    }

    public void setFragmentManager(FragmentManager fm) {
        Logger.debug(" ");
        fragmentManager = fm;
        updateAdapter();
    }

    public void setWidgetConfig(WidgetConfig widgetConfig) {
        Logger.debug("%s", widgetConfig);
        // A null config is ignored and the earlier plans stay in place.
        if (widgetConfig != null) {
            this.widgetConfig = widgetConfig;

            SubscriptionTracker subscriptionTracker = SubscriptionTracker
                    .getInstance(getContext());

            List dataPlans = new ArrayList();

            DataPlan dp;

            // Only one mobile plan, with a null subscriber id and the default SIM name, unless pro
            // is unlocked and multi-SIM is enabled. Example: pro and multi-SIM with two subscriber
            // ids gives two mobile pages plus WiFi, three in all.
            if (!SupportUtils.isProUnlocked(getContext())
                    || !widgetConfig.isMultiSimEnabled()) {
                String subscriberId = null;
                String title = getContext().getString(StringResources.defaultSimName);
                boolean enabled = widgetConfig.getBillingCycleConfig(subscriberId).
                        isEnabled();

                dp = new DataPlan(subscriberId, title, NetworkType.Mobile, enabled);
                dataPlans.add(dp);
            } else {
                String[] ids = subscriptionTracker.getSubscriberIds();

                // If no subscriber ids are reported, this falls back to the same single default
                // mobile plan.
                if (ids != null && ids.length > 0) {
                    for (String subscriberId : ids) {
                        String title = String.valueOf(subscriptionTracker.getDisplayName(subscriberId));
                        boolean enabled = widgetConfig.getBillingCycleConfig(subscriberId).isEnabled();
                        dp = new DataPlan(subscriberId, title, NetworkType.Mobile, enabled);
                        dataPlans.add(dp);
                    }
                } else {
                    String subscriberId = null;
                    String title = getContext().getString(StringResources.defaultSimName);
                    boolean enabled = widgetConfig.getBillingCycleConfig(subscriberId).
                            isEnabled();

                    dp = new DataPlan(subscriberId, title, NetworkType.Mobile, enabled);
                    dataPlans.add(dp);
                }
            }

            // The WiFi plan is always added last, using the literal id "wifi" and the WiFi billing
            // cycle config.
            String subscriberId = "wifi";

            String title = getContext().getString(StringResources.wifiName);

            boolean enabled = widgetConfig.getWifiBillingCycleConfig().isEnabled();

            dp = new DataPlan(subscriberId, title, NetworkType.WiFi, enabled);
            dataPlans.add(dp);

            // Assigned only after the list is complete, so the adapter never sees a partly built
            // list.
            this.dataPlans = dataPlans;

            updateAdapter();
        }
    }

    /**
     * Immutable description of one pager page. enabled comes from that plan's billing cycle
     * config.
     */
    public static class DataPlan {

        public final String subscriberId;
        public final String title;
        public final NetworkType networkType;
        public final boolean enabled;

        public DataPlan(String subscriberId, String title, NetworkType
                networkType, boolean enabled) {
            this.subscriberId = subscriberId;
            this.title = title;
            this.networkType = networkType;
            this.enabled = enabled;
        }
    }
}
