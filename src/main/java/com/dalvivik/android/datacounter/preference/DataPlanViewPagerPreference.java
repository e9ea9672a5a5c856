/*
 * A preference category that shows a ViewPager with one page per data plan: the mobile plans first
 * and the WiFi plan last. The pager comes from onBindViewHolder, the FragmentManager from
 * setFragmentManager and the plan list from updateWidgetConfig, and each of them calls
 * refreshPager. refreshPager does nothing until all three are present, then installs an adapter
 * that builds a DataPlanFragment for each entry of the shared planItems list. Later refreshes
 * reuse that adapter instead of replacing it.
 */
package com.dalvivik.android.datacounter.preference;

import logging.Logger;

import ui.DataPlanFragment;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.B_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;
import androidx.viewpager.widget.ViewPager;

import com.dalvivik.android.datacounter.IdRes;
import com.dalvivik.android.datacounter.StringIds;
import com.dalvivik.android.datacounter.config.WidgetConfig;
import com.dalvivik.android.datacounter.model.NetworkType;

import sim.SimCardInfo;

import util.ProStatusUtil;

import java.util.ArrayList;
import java.util.List;

public class DataPlanViewPagerPreference extends PreferenceCategory {
    /**
     * Assigned only by updateWidgetConfig with a non-null value; it supplies the widget id passed
     * to every page fragment.
     */
    private WidgetConfig widgetConfig;
    private FragmentManager fragmentManager;
    /**
     * Replaced by a newly built list on each non-null updateWidgetConfig. The adapter reads this
     * field rather than a copy, so its lookups use whichever list is assigned at the time.
     */
    private List<PlanOption> planItems;
    /**
     * Re-fetched from the bound row on every onBindViewHolder, so it points at the view from the
     * latest bind.
     */
    private ViewPager viewPager;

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

    private void refreshPager() {
        // Any of the three inputs may arrive first, and the early return lets whichever comes last
        // do the setup. A non-null widgetConfig means planItems was assigned too, because both are
        // set in the same branch.
        if (this.fragmentManager == null || this.viewPager == null || this.widgetConfig == null) return;

        if (this.viewPager.getAdapter() != null) {
            // Not first refresh
            Logger.info("Notifying dataset changed");
            this.viewPager.getAdapter().i();
        } else {
            // First refresh
            Logger.info("Creating new adapter");
            // The index is read before setAdapter and applied again after it, so the pager keeps
            // the page it held before the adapter existed.
            int currentItem = viewPager.getCurrentItem();

            this.viewPager.setAdapter(new B_2(fragmentManager) {
                @Override
                public Fragment q(int position) {
                    Logger.debug("%s", position);
                    return DataPlanFragment.newInstance(widgetConfig.getWidgetId(), planItems.get(position));
                }

                @Override
                public int c() {
                    // The page count is the size of the current planItems list, or 0 while it is
                    // null.
                    return planItems != null ? planItems.size() : 0;
                }

                @Override
                public int d(Object object) {
                    // POSITION_NONE: pages are always recreated
                    return -2;
                }

                @Override
                public CharSequence e(int position) {
                    // The page title is the plan's label, for example a SIM display name or the
                    // WiFi string.
                    return planItems.get(position).label;
                }
            });

            this.viewPager.setCurrentItem(currentItem);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder view) {
        super.onBindViewHolder(view);
        viewPager = (ViewPager) view.a.findViewById(IdRes.viewPager);
        Logger.verbose("%s", viewPager);
        // Up to five pages on each side of the current one are kept, so with one SIM plus WiFi
        // (two pages) every page stays created.
        viewPager.setOffscreenPageLimit(5);
        view.S(false);

        refreshPager();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        Logger.debug(" ");
        this.fragmentManager = fragmentManager;

        refreshPager();
    }

    public void updateWidgetConfig(WidgetConfig widgetConfig) {
        Logger.debug("%s", widgetConfig);

        // A null config is ignored, which leaves the previous config and plan list in place.
        if (widgetConfig != null) {
            this.widgetConfig = widgetConfig;

            // Find all plans
            SimCardInfo simInfo = SimCardInfo.getInstance(m());
            List<PlanOption> planOptions = new ArrayList();

            // Use SIM card options for multi-SIM widgets
            if (!ProStatusUtil.isPro(m()) || !widgetConfig.isMultiSimEnabled()) {
                String label = m().getString(StringIds.mobileData);
                boolean enabled = widgetConfig.getBillingCycleConfig(null).isEnabled();
                planOptions.add(new PlanOption(null, label, NetworkType.Mobile, enabled));
            } else {
                String[] subscriptionIds = simInfo.getSubscriberIds();
                // When no subscriber ids are reported, this falls back to the same single null-id
                // mobile plan.
                if (subscriptionIds != null && subscriptionIds.length > 0) {
                    for (String subscriberId : subscriptionIds) {
                        // String.valueOf turns a null display name into the text "null" rather
                        // than throwing.
                        String label = String.valueOf(simInfo.getDisplayName(subscriberId));
                        boolean enabled = widgetConfig.getBillingCycleConfig(subscriberId).isEnabled();
                        planOptions.add(new PlanOption(subscriberId, label, NetworkType.Mobile, enabled));
                    }
                } else {
                    String label = m().getString(StringIds.mobileData);
                    boolean enabled = widgetConfig.getBillingCycleConfig(null).isEnabled();
                    planOptions.add(new PlanOption(null, label, NetworkType.Mobile, enabled));
                }
            }

            // Add wifi plan
            boolean enabled = widgetConfig.getWifiBillingCycleConfig().isEnabled();
            // The WiFi plan is always appended last with the fixed simId "wifi", so the list has
            // at least two entries. For example, two SIMs give SIM1, SIM2, WiFi.
            planOptions.add(new PlanOption("wifi", m().getString(StringIds.wifi), NetworkType.WiFi, enabled));

            // The list is published only once it is complete; refreshPager then builds pages from
            // it or updates the existing adapter.
            this.planItems = planOptions;

            refreshPager();
        }
    }

    /**
     * Describes one page of the pager. simId is null for the single mobile plan and "wifi" for the
     * WiFi plan, and enabled is copied from the matching billing-cycle config when the list is
     * built.
     */
    public static class PlanOption {
        public final String simId;
        public final String label;
        public final NetworkType networkType;
        public final boolean enabled;

        public PlanOption(String simId, String label, NetworkType networkType, boolean enabled) {
            this.simId = simId;
            this.label = label;
            this.networkType = networkType;
            this.enabled = enabled;
        }
    }
}
