/*
 * Shows a device's data usage for one period kind as a paged list and a grouped bar chart,
 * filtered by the view model's chips. A load starts in loadData or in a near-end scroll and
 * observes the view model's usage records with loadCallback. The callback builds list rows on a
 * single worker thread and posts them to the adapter on the main thread. It also passes the
 * records to updateChartData, which merges them with earlier pages and posts setupChart back to
 * the main thread. Shared flags such as isLoading, isSearching, pageIndex and previousItems tie
 * these steps together.
 */
package app.settings.widget;

import app.listview.adapter.UsageAdapter;

import app.analytics3.AnalyticsEvent;
import app.analytics3.FirebaseAnalyticsHelper;
import app.analytics3.EventParam;
import app.analytics3.EventSource;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.dalvivik.android.datacounter.ColorIds;
import com.dalvivik.android.datacounter.LayoutIds;
import com.dalvivik.android.datacounter.StringResources;
import com.dalvivik.android.datacounter.ViewIds;
import com.dalvivik.android.datacounter.activity.AppUsageActivity;

import app.datausage.filter.FilterState;

import format.DataFormatter;

import logging.Logger;

import androidx.lifecycle.Observer;

import settings.AppSettings;

import sim.SubscriptionTracker;

import app.support.AppIconLoader;
import app.support.SupportUtils;

import app.usage2.DataUsage;
import app.usage2.DeviceDataUsage;
import app.usage2.SimpleDataUsage;
import app.usage2.UsagePeriod;

import app.main.DataUsageViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class UsageFragment extends HiltFragmentBase implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, UsageAdapter.UsageItemListener {
    /**
     * Slack added to the last visible position in the paging listener's near-end test.
     */
    private final int VISIBLE_THRESHOLD = 5;
    /**
     * Bundle key for the period code that toUsagePeriod maps: -1 total, 1 year, 2 month, 3 week, 6
     * day.
     */
    private static final String ARG_PERIOD = "period";

    @Inject
    FirebaseAnalyticsHelper eventTracker;

    /**
     * A single worker thread builds list rows and chart data, so results are processed one at a
     * time in arrival order.
     */
    private Executor backgroundExecutor;

    /**
     * Posts work back to the main thread, where the adapter update, chart setup and overlay fade
     * run.
     */
    private MainThreadExecutor mainExecutor;

    private AppBarLayout appBarLayout;

    /**
     * Replaced by a new chart on each setupChart call. The paging listener also reads its lowest
     * visible x before asking for the next page.
     */
    private BarChart barChart;

    /**
     * Roaming warning banner. updateChipsState shows it only when isDataUsageAvailable is true.
     */
    private View promoView;

    private UsageAdapter adapter;

    private Chip mobileChip;

    private Chip wifiChip;

    private Chip downloadChip;

    private Chip uploadChip;

    private Chip roamingChip;

    private Chip exRoamingChip;

    private DataUsageViewModel viewModel;

    /**
     * Created in onCreate on the thread running it. Chip clicks post their delayed loads through
     * it.
     */
    private Handler uiHandler;

    /**
     * Period code read from the arguments; see ARG_PERIOD.
     */
    private int period;

    /**
     * Scroll bookkeeping filled by the paging listener on each downward scroll.
     */
    private int lastVisiblePosition;

    private FrameLayout chartContainer;

    private int totalItemCount;

    private int visibleItemCount;
    private int previousTotalItemCount = 0;

    /**
     * True from the start of a load until its rows reach the adapter, or until a detached fragment
     * drops the result. Refresh, resume and scrolling all check it, so loads do not overlap.
     */
    private boolean isLoading = false;
    /**
     * Set in onActivityCreated once the view model exists. Before that, loadData does nothing.
     */
    private boolean isCreated;

    /**
     * False until the first checkSettingsChanged call, so that call only records the settings and
     * does not clear the list.
     */
    private boolean hasLoaded;
    /**
     * Last seen values of the Monday-first, multi-SIM and IEC-size settings, compared on every
     * first-page load.
     */
    private boolean lastSettingOne;
    private boolean lastSettingTwo;
    private boolean lastSettingThree;
    /**
     * listAtTop and appBarAtTop track whether the list is scrolled to its start and whether the
     * app bar offset is 0. The refresh listeners use the same tests.
     */
    private boolean listAtTop;
    private boolean appBarAtTop;
    private SimpleDateFormat monthFormat;
    private SimpleDateFormat dayMonthFormat;
    private SimpleDateFormat weekFormat;
    private SubscriptionTracker subscriptionHelper;

    private SimpleDateFormat fullDateFormat;
    /**
     * Set by the mobile, Wi-Fi and roaming chips. The next load then restarts at page 0, and
     * updateChartData drops earlier pages instead of merging into them.
     */
    private boolean isSearching;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Index of the last page requested. A page's record offset is pageIndex times loadCount.
     */
    private int pageIndex;
    /**
     * Records per page, chosen in onCreate from the period.
     */
    private int loadCount;
    /**
     * While true, the paging listener requests no more pages. It is set for the total period, on a
     * null result, and when a page yields no list rows.
     */
    private boolean isTotalPeriod;
    /**
     * Makes the next setupChart animate its bars once. setupChart then clears it.
     */
    private boolean needsChartAnimation;
    /**
     * False until the first result arrives. Until then, the offset and first scroll listener keep
     * pull-to-refresh enabled wherever the list is.
     */
    private boolean loadFinished;
    /**
     * Records already charted. Later pages are merged into this list by start time, so the chart
     * spans every loaded page.
     */
    private ArrayList<DeviceDataUsage> previousItems;
    /**
     * Leftmost visible chart x, saved before a next-page load so the rebuilt chart moves back
     * there. -1 means no saved position, so the chart moves to its newest end.
     */
    private float lowestVisibleX = -1;
    private SimpleDateFormat shortMonthFormat;

    /**
     * Fragments are recreated through this no-argument constructor, so the period has to come from
     * the arguments set by newInstance.
     */
    public UsageFragment() {
        pageIndex = 0;
        isTotalPeriod = false;
        lowestVisibleX = -1;
    }

    /**
     * Lets ChartTouchInterceptor switch pull-to-refresh off during chart gestures.
     */
    static SwipeRefreshLayout getRefreshLayout(UsageFragment fragment) {
        return fragment.refreshLayout;
    }

    /**
     * Lets OverlayRemoveListener remove the faded view.
     */
    static FrameLayout getChartContainer(UsageFragment fragment) {
        return fragment.chartContainer;
    }

    /**
     * The period code goes in the arguments bundle so it survives recreation. onCreate reads it
     * back.
     */
    public static UsageFragment newInstance(int type) {

        UsageFragment fragment = new UsageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PERIOD, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Compares three settings with their last seen values. After the first call, any change clears
     * the adapter and restarts at page 0. Example: turning on IEC sizes between two loads sets
     * hasChanged, so rows built under the old setting are dropped before the new result arrives.
     */
    private void checkSettingsChanged() {
        boolean hasChanged = false;
        AppSettings settings = AppSettings.getInstance(getContext());
        if (settings.shouldUseMondayAsFirstDay() != lastSettingOne) {
            lastSettingOne = settings.shouldUseMondayAsFirstDay();
            hasChanged = true;
        }
        if (settings.showMultiSim() != lastSettingTwo) {
            lastSettingTwo = settings.showMultiSim();
            hasChanged = true;
        }
        if (settings.shouldUseIecSizes() != lastSettingThree) {
            lastSettingThree = settings.shouldUseIecSizes();
            hasChanged = true;
        }
        if (hasLoaded && hasChanged) {
            Logger.debug("App settings has changed. Clearing any old data.");
            if (adapter != null) {
                adapter.clear();
            }
            pageIndex = 0;
        }
        hasLoaded = true;
    }

    /**
     * Picks one SIM's bar value from the direction chips. Download alone gives received bytes,
     * upload alone gives sent bytes, and both or neither give the total.
     */
    private float pickAppValue(DataUsage usage, FilterState state) {
        if (state.getDownloadActive() && !state.getUploadActive())
            return usage.getTotalRxBytes();
        else if (!state.getDownloadActive() && state.getUploadActive())
            return usage.getTxBytesSum();
        else return usage.getTotalBytes();
    }

    /**
     * Same chip rule as pickAppValue, applied to a whole record's mobile bytes when there is one
     * mobile series.
     */
    private float pickDailyValue(DeviceDataUsage dailyUsage, FilterState state) {
        if (state.getDownloadActive() && !state.getUploadActive())
            return dailyUsage.getTotalRxBytes();
        else if (!state.getDownloadActive() && state.getUploadActive())
            return dailyUsage.getTxBytesTotal();
        else return dailyUsage.getTotalBytes();
    }

    /**
     * Same chip rule, choosing among one SIM's non-roaming getters. Used when only the
     * exclude-roaming chip allows data.
     */
    private float pickAppSecondValue(DataUsage usage, FilterState state) {
        if (state.getDownloadActive() && !state.getUploadActive())
            return usage.getRxBytesOnHome();
        else if (!state.getDownloadActive() && state.getUploadActive())
            return usage.getTxBytesNoRoaming();
        else return usage.getBytesNotRoamingYes();
    }

    /**
     * Same chip rule, choosing among the record's non-roaming getters for the single mobile
     * series.
     */
    private float pickDailySecondValue(DeviceDataUsage dailyUsage, FilterState state) {
        if (state.getDownloadActive() && !state.getUploadActive())
            return dailyUsage.getHomeRxBytes();
        else if (!state.getDownloadActive() && state.getUploadActive())
            return dailyUsage.getTxBytesNoRoaming();
        else return dailyUsage.getBytesNotRoamingYes();
    }

    /**
     * Any code other than 1, 2, 3 or 6 falls back to Total, just as -1 does.
     */
    private UsagePeriod toUsagePeriod(int p) {
        switch (p) {
            case -1:
                return UsagePeriod.Total;
            case 1:
                return UsagePeriod.Year;
            case 2:
                return UsagePeriod.Month;
            case 3:
                return UsagePeriod.Week;
            case 6:
                return UsagePeriod.Day;
            default:
                return UsagePeriod.Total;
        }
    }

    /**
     * Builds the long list label for a record start. Code 2 gives month and year with a capital
     * first letter, 3 gives this-week or week-number text, 6 a full date, 1 the year, and -1 the
     * total-period text. Any other code gives an empty string.
     */
    private String formatPeriodLabel(int per, long start, long end) {
        String label = "";
        if (per == 2) {
            label = monthFormat.format(new Date(start));
            // Only the first character is upper-cased, because month names can be lower case in
            // some locales.
            label = label.substring(0, 1).toUpperCase() + label.substring(1);
        } else if (per == 3) {
            String currWeek = weekFormat.format(new Date());
            String _week = weekFormat.format(new Date(start));
            // The week number is compared, and the start must lie within two weeks of now, so the
            // same week number from another year does not match.
            if (currWeek.equals(_week) && Math.abs(System.currentTimeMillis() - start) < 2 * DateUtils.WEEK_IN_MILLIS)
                label = getString(StringResources.thisWeek);
            else
                label = getString(StringResources.weekNumber, _week);

        } else if (per == 6) {
            label = fullDateFormat.format(new Date(start));
        } else if (per == 1) {
            // The year is read in the device's default time zone.
            Calendar year = Calendar.getInstance();
            year.setTimeInMillis(start);
            label = year.get(Calendar.YEAR) + "";
        } else if (per == -1) {
            label = getString(StringResources.totalPeriod);
        }
        return label;
    }

    private float pickAppThirdValue(DataUsage usage, FilterState state) {
        if (state.getDownloadActive() && !state.getUploadActive())
            return usage.getRxBytesRoaming();
        else if (!state.getDownloadActive() && state.getUploadActive())
            return usage.getTxBytesRoaming();
        else return usage.getBytesRoaming();
    }

    private float pickDailyThirdValue(DeviceDataUsage dailyUsage, FilterState state) {
        if (state.getDownloadActive() && !state.getUploadActive())
            return dailyUsage.getRoamingRxBytes();
        else if (!state.getDownloadActive() && state.getUploadActive())
            return dailyUsage.getTxBytesRoaming();
        else return dailyUsage.getRoamingBytes();
    }

    /**
     * Shorter version of formatPeriodLabel, used for chart x-axis labels. Months use the short
     * month-year pattern and days use day and month. Weeks, years and total follow the long form.
     */
    private String formatShortPeriodLabel(int per, long start, long end) {
        String label = "";
        if (per == 2) {
            label = shortMonthFormat.format(new Date(start));
            label = label.substring(0, 1).toUpperCase() + label.substring(1);
        } else if (per == 3) {
            String currWeek = weekFormat.format(new Date());
            String _week = weekFormat.format(new Date(start));
            // Same this-week rule as formatPeriodLabel: the week number must match and the start
            // must fall within two weeks of now.
            if (currWeek.equals(_week) && Math.abs(System.currentTimeMillis() - start) < 2 * DateUtils.WEEK_IN_MILLIS)
                label = getString(StringResources.thisWeek);
            else
                label = getString(StringResources.weekNumber, _week);

        } else if (per == 6) {
            label = dayMonthFormat.format(new Date(start));
        } else if (per == 1) {
            Calendar year = Calendar.getInstance();
            year.setTimeInMillis(start);
            label = year.get(Calendar.YEAR) + "";
        } else if (per == -1) {
            label = getString(StringResources.totalPeriod);
        }
        return label;
    }

    /**
     * Expands the app bar when the filter state reports a filter, animating only once a chart
     * exists. Otherwise it collapses the bar, animating only when the bar is at the top.
     */
    private void updateAppBarExpanded() {
        if (viewModel == null)
            return;

        FilterState searchOptions = viewModel.getFilterState();

        if (searchOptions.isFiltered(true)) {
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true, barChart != null);
            }
        } else {
            if (appBarLayout != null) {
                appBarLayout.setExpanded(false, appBarAtTop);
            }
        }
    }

    /**
     * setupChart inserts each new chart at index 0, so index 1 holds the view that was first
     * before, such as the previous chart, drawn above the new one. Here it fades out over 500 ms
     * and OverlayRemoveListener then removes it. With one child or none, nothing happens.
     */
    private void removeChartOverlay() {
        if (chartContainer.getChildCount() > 1) {
            chartContainer.getChildAt(1).animate().setDuration(500).alpha(0).setListener(
                    new OverlayRemoveListener(this));
        }
    }

    /**
     * Builds a new BarChart from prepared data on the main thread and puts it behind the
     * container's current contents. It then moves the chart's viewport and fades out the view
     * above it. Returns early when the fragment has no context.
     */
    private void setupChart(BarData data, final ValueFormatter labelFormatter, final Map<Float, String> xLabels,
                            ValueFormatter barLabelFormatter, FilterState searchOptions, int xRange) {
        Context ctx = getContext();
        if (ctx == null)
            return;

        barChart = new BarChart(ctx);
        barChart.setData(data);

        XAxis xAxis = barChart.getXAxis();

        // Several data sets are drawn as groups of bars, one group per x unit. Example for 2 sets:
        // groupSpace 0.02, barWidth 0.98 / 2 - 0.06 = 0.43, second argument 1 - (0.45 * 2 + 0.06)
        // + 0.06 = 0.10. A group then measures (0.43 + 0.02) * 2 + 0.10 = 1. The variable
        // groupSpace fills the library's bar-space parameter here.
        if (data.getDataSetCount() > 1) {
            int groupCount = data.getDataSetCount();
            float groupSpace = 0.01f * groupCount;
            float availableSpace = 1f - groupSpace;
            float barWidth = availableSpace / groupCount - 0.06f;
            data.setBarWidth(barWidth);
            barChart.groupBars(0f, 1f - ((barWidth + groupSpace) * groupCount + 0.06f) + 0.06f, groupSpace);
            xAxis.setCenterAxisLabels(true);

            // Groups start at x 0, and half a unit beyond the current maximum keeps the last group
            // inside the axis.
            xAxis.setAxisMinimum(0f);
            xAxis.setAxisMaximum(xAxis.getAxisMaximum() + 0.5f);
        } else {
            xAxis.setCenterAxisLabels(false);
            // A single set's bars are centred on whole x values, so starting at -0.5 shows the
            // first bar whole.
            xAxis.setAxisMinimum(-0.5f);
        }

        int textColor = requireContext().getColor(ColorIds.chartText);

        xAxis.setTextColor(textColor);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        barChart.setPinchZoom(true);
        YAxis leftAxis = barChart.getAxisLeft();

        leftAxis.setTextColor(textColor);

        leftAxis.setAxisMinimum(0f);
        leftAxis.setSpaceTop(5f);
        leftAxis.setValueFormatter(labelFormatter);
        // Zoom is capped at ten times on each axis.
        barChart.getViewPortHandler().setMaximumScaleX(10);
        barChart.getViewPortHandler().setMaximumScaleY(10);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularityEnabled(true);
        xAxis.setTextSize(10f);
        // x-axis text comes from the itemId-to-label map built in updateChartData.
        xAxis.setValueFormatter(new LabelMapFormatter(this, xLabels));

        barChart.setDoubleTapToZoomEnabled(true);

        data.setHighlightEnabled(true);
        data.setValueTextSize(8f);
        data.setDrawValues(true);
        data.setValueTextColor(textColor);
        data.setValueFormatter(barLabelFormatter);

        // The chart's own listener is wrapped rather than replaced. Pinch and double-tap zoom keep
        // working while the wrapper holds off pull-to-refresh and parent scrolling.
        final ChartTouchListener listener = barChart.getOnTouchListener();
        barChart.setOnTouchListener(new ChartTouchInterceptor(this, barChart, listener));

        Description description = barChart.getDescription();
        // When exactly one direction chip is on, the bars show one direction and the description
        // names it. With both or neither, the description is hidden.
        boolean hasOneOptionSelected = searchOptions.getDownloadActive() && !searchOptions.getUploadActive() ||
                !searchOptions.getDownloadActive() && searchOptions.getUploadActive();
        if (hasOneOptionSelected) {
            description.setTextColor(textColor);
            description.setPosition(150f, 40f);
            description.setTextAlign(Paint.Align.LEFT);
            description.setEnabled(true);
            if (searchOptions.getDownloadActive())
                description.setText(requireContext().getString(StringResources.chartDownload));
            else
                description.setText(requireContext().getString(StringResources.chartUpload));
        } else
            description.setEnabled(false);

        barChart.setBackground(chartContainer.getBackground());

        Legend chartLegend = barChart.getLegend();
        chartLegend.setTextColor(textColor);
        chartLegend.setWordWrapEnabled(true);
        // Caps how many x units show at once; the rest is reached by scrolling. Example: one
        // mobile series plus Wi-Fi gives 10 - 2 - 2 = 6.
        barChart.setVisibleXRangeMaximum(xRange);

        Logger.debug("lowestVisibleX:%s", lowestVisibleX);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Index 0 puts the new chart behind any current child, which removeChartOverlay then fades
        // out.
        chartContainer.addView(barChart, 0, params);
        // Posted to run on a later main-thread pass, after the chart has been added. With no saved
        // position it moves to the largest x, which is the newest record because records are
        // sorted oldest first.
        mainExecutor.execute(MoveViewJob.getInstance(barChart.getViewPortHandler(), lowestVisibleX == -1 ? barChart.getXChartMax() : lowestVisibleX, 0f, barChart.getTransformer(YAxis.AxisDependency.LEFT), barChart));

        // Also posted, so the fade starts only after the viewport move is queued.
        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                removeChartOverlay();
            }
        });

        // The animation runs once per request. Rebuilds without a new request appear without it.
        if (needsChartAnimation) {
            needsChartAnimation = false;
            barChart.animateXY(500, 600);
        }
    }

    /**
     * Records the tip as seen, then slides the tips card inside promoView to the right by 110% of
     * promoView's width over 500 ms. PromoHideListener then hides promoView itself.
     */
    private void dismissPromo(View promoView, View promoTextView) {
        AppSettings settings = AppSettings.getInstance(getContext());
        settings.setDeviceUsageTableClicked(true);
        View tapIcon = promoView.findViewById(ViewIds.tipsCard);
        tapIcon.animate().setDuration(500).setInterpolator(new AccelerateInterpolator(2.0f)).translationX((int) (promoView.getWidth() * 1.1)).setListener(new PromoHideListener(this, promoView));
    }

    /**
     * Pull-to-refresh stays on until the first result arrives. After that it is on only when the
     * list cannot scroll up and the bar offset is 0. Once the bar has collapsed by its full scroll
     * range, the header's elevation is removed.
     */
    private void onAppBarOffsetChanged(RecyclerView listView, View firstItemView, AppBarLayout bar, int offset) {
        appBarAtTop = offset == 0;
        boolean listCanScroll = listView.canScrollVertically(-1);
        listAtTop = !listCanScroll;
        refreshLayout.setEnabled(!loadFinished || (!listCanScroll && appBarAtTop));
        if (Math.abs(offset) >= bar.getTotalScrollRange()) {
            firstItemView.setElevation(0);
        }
    }

    /**
     * Starts a first-page load, unless onActivityCreated has not run yet or a load is already
     * running. It always asks for offset 0 and loadCount records; later pages come only from the
     * paging scroll listener.
     */
    private void loadData() {
        if (!isCreated) {
            Logger.debug("Activity not created. Not loading data.");
            return;
        }
        if (!isLoading) {
            Logger.debug("Loading data.");
            refreshLayout.setRefreshing(true);
            isLoading = true;
            isTotalPeriod = toUsagePeriod(period) == UsagePeriod.Total;
            if (isSearching) {
                // The list and the chart are rebuilt from this first page.
                pageIndex = 0;
            }
            // May clear the adapter and reset pageIndex if a tracked setting changed since the
            // last load.
            checkSettingsChanged();
            // observe delivers the result to loadCallback while this fragment's lifecycle is at
            // least started.
            viewModel.getUsageRecords(viewModel.getFilterState().getRoamingActive(), period, 0, loadCount, subscriptionHelper.getSubscriberIds()).observe(this, loadCallback);
        }
    }

    /**
     * True only when the roaming filter is active and the settings ask for the roaming warning.
     * updateChipsState uses it to show or hide the banner.
     */
    private boolean isDataUsageAvailable() {
        boolean hasRoaming = viewModel != null && viewModel.getFilterState().getRoamingActive();
        boolean showWarning = hasRoaming && AppSettings.getInstance(getContext()).shouldShowRoamingWarning();
        return hasRoaming && showWarning;
    }

    /**
     * Sets the six chips from the view model's filter state. With mobile off, both roaming chips
     * are forced unchecked and disabled, whatever the filter state holds for them.
     */
    private void updateChipsState() {
        if (viewModel != null) {
            FilterState filters = viewModel.getFilterState();
            mobileChip.setChecked(filters.getMobileActive());
            wifiChip.setChecked(filters.getWifiActive());
            downloadChip.setChecked(filters.getDownloadActive());
            uploadChip.setChecked(filters.getUploadActive());
            roamingChip.setChecked(filters.isRoamingAllowed());
            exRoamingChip.setChecked(filters.isNotRoamingAllowed());
            if (!filters.getMobileActive()) {
                roamingChip.setChecked(false);
                roamingChip.setEnabled(false);
                exRoamingChip.setChecked(false);
                exRoamingChip.setEnabled(false);
            } else {
                roamingChip.setEnabled(true);
                exRoamingChip.setEnabled(true);
            }
            if (promoView != null)
                promoView.setVisibility(isDataUsageAvailable() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Receives each page of records. List rows are built on the worker thread, and the adapter and
     * spinner are updated through posts to the main thread.
     */
    Observer loadCallback = new Observer() {
        // Runs on the main thread. Clearing isLoading only after the adapter has the rows lets the
        // paging listener request the next page.
        private void updateAdapter(final List filteredList, boolean isSearching) {
            adapter.updateItems(filteredList, isSearching);
            if (refreshLayout != null)
                refreshLayout.setRefreshing(false);
            isLoading = false;
            loadFinished = true;
        }

        // Runs on the worker thread. For each record with data it adds a period header row, then
        // mobile rows and a Wi-Fi row as the chips allow. Mobile rows are split per SIM when pro
        // is unlocked and the multi-SIM setting is on. They are split into roaming and non-roaming
        // rows when roaming filtering is active and SupportUtils.isNougatOrNewer() is true.
        private void buildListItems(final List result) {
            List filteredList = new ArrayList<>();
            FilterState searchOptions = viewModel.getFilterState();
            for (DeviceDataUsage dailyUsage : (List<DeviceDataUsage>) result) {
                // The header goes in whenever the record has any data, even if the chips later
                // filter out all of its other rows.
                if (dailyUsage.hasAnyData())
                    filteredList.add(new SimpleDataUsage(dailyUsage.startTime, dailyUsage.endTime, formatPeriodLabel(period, dailyUsage.startTime, dailyUsage.endTime), toUsagePeriod(period)));
                if (searchOptions.getMobileActive() && dailyUsage.hasMobileData()) {
                    if (SupportUtils.isProUnlocked(getContext()) && AppSettings.getInstance(getContext()).showMultiSim()) {
                        Map<String, DataUsage> usageStats = dailyUsage.getMobileUsageMap();
                        // The SIM's display name goes into row labels only when more than one SIM
                        // is present; with one SIM a generic mobile label is used.
                        boolean hasMultiSim = subscriptionHelper.hasMultipleSims();
                        for (String subscriberId : usageStats.keySet()) {
                            DataUsage usageStat = usageStats.get(subscriberId);
                            // A subscriber key mapped to null is skipped.
                            if (usageStat == null)
                                continue;

                            String simLabel;
                            // With roaming filtering on, one SIM can give two rows, non-roaming
                            // and roaming, each added only if its chip allows it and the SIM has
                            // that data. Otherwise the SIM gives one row with its received and
                            // sent totals.
                            if (SupportUtils.isNougatOrNewer() && searchOptions.getRoamingActive()) {
                                if (searchOptions.isNotRoamingAllowed() && usageStat.hasNonYesRoamingData()) {
                                    long dv1 = usageStat.getRxBytesOnHome();
                                    long dv2 = usageStat.getTxBytesNoRoaming();
                                    if (hasMultiSim)
                                        simLabel = getString(StringResources.simNotRoaming, subscriptionHelper.getDisplayName(subscriberId));
                                    else
                                        simLabel = getString(StringResources.mobileNotRoaming);
                                    filteredList.add(new SimpleDataUsage(dv1, dv2, dailyUsage.startTime, dailyUsage.endTime, simLabel, subscriberId, true, false, true));
                                }
                                if (searchOptions.isRoamingAllowed() && usageStat.hasRoamingData()) {
                                    long dv1 = usageStat.getRxBytesRoaming();
                                    long dv2 = usageStat.getTxBytesRoaming();
                                    if (hasMultiSim)
                                        simLabel = getString(StringResources.simRoaming, subscriptionHelper.getDisplayName(subscriberId));
                                    else
                                        simLabel = getString(StringResources.mobileRoaming);
                                    filteredList.add(new SimpleDataUsage(dv1, dv2, dailyUsage.startTime, dailyUsage.endTime, simLabel, subscriberId, true, true, false));
                                }
                            } else if (usageStat.hasAnyData()) {
                                long dv1 = usageStat.getRxBytesSum();
                                long dv2 = usageStat.getTxBytesTotal();
                                if (hasMultiSim)
                                    simLabel = getString(StringResources.simMobile, subscriptionHelper.getDisplayName(subscriberId));
                                else
                                    simLabel = getString(StringResources.mobileData);
                                filteredList.add(new SimpleDataUsage(dv1, dv2, dailyUsage.startTime, dailyUsage.endTime, simLabel, subscriberId, true, true, true));
                            }
                        }
                    } else {
                        if (SupportUtils.isNougatOrNewer() && searchOptions.getRoamingActive()) {
                            if (searchOptions.isNotRoamingAllowed() && dailyUsage.hasNonYesRoamingData()) {
                                long dv1 = dailyUsage.getHomeRxBytes();
                                long dv2 = dailyUsage.getTxBytesNoRoaming();
                                filteredList.add(new SimpleDataUsage(dv1, dv2, dailyUsage.startTime, dailyUsage.endTime, getString(StringResources.mobileNotRoaming), null, true, false, true));
                            }
                            if (searchOptions.isRoamingAllowed() && dailyUsage.hasRoamingData()) {
                                long dv1 = dailyUsage.getRoamingRxBytes();
                                long dv2 = dailyUsage.getTxBytesRoaming();
                                filteredList.add(new SimpleDataUsage(dv1, dv2, dailyUsage.startTime, dailyUsage.endTime, getString(StringResources.mobileRoaming), null, true, true, false));
                            }
                        } else {
                            if (dailyUsage.hasMobileData()) {
                                long dv1 = dailyUsage.getTotalRxBytes();
                                long dv2 = dailyUsage.getTxBytesTotal();
                                filteredList.add(new SimpleDataUsage(dv1, dv2, dailyUsage.startTime, dailyUsage.endTime, getString(StringResources.mobileData), null, true, true, true));
                            }
                        }
                    }
                }
                if (searchOptions.getWifiActive() && dailyUsage.hasWifiData()) {
                    filteredList.add(new SimpleDataUsage(dailyUsage.getWifiRxBytes(), dailyUsage.getWifiTxBytes(), dailyUsage.startTime, dailyUsage.endTime, getString(StringResources.wifiData), null, false, true, true));
                }
            }
            // Captured before isSearching is cleared below, so the posted adapter update still
            // knows this page came from a search.
            final boolean isSearchFinished = isSearching;
            mainExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    updateAdapter(filteredList, isSearchFinished);
                }
            });
            // Called on this worker thread before isSearching is cleared on the next line, so a
            // search also replaces the chart's earlier pages.
            updateChartData(result);
            isSearching = false;
            // A page that yields no rows at all stops further paging.
            if (filteredList.isEmpty()) {
                isTotalPeriod = true;
            }
        }

        @Override
        public void onChanged(Object result) {
            handleResult((List) result);
        }

        // A non-null list is handed to the worker thread. A null result ends the load at once and
        // stops paging.
        public void handleResult(final List result) {
            Logger.debug("deviceDataUsage:%s", result);
            if (result != null) {
                backgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            buildListItems(result);
                        } catch (IllegalStateException e) {
                            // The fragment left its host while the result was being processed.
                            Logger.debug("Fragment detached. Dropping result.");
                            // isLoading is reset on the main thread, so later loads are not
                            // blocked after a dropped result.
                            mainExecutor.execute(() -> isLoading = false);
                        }
                    }
                });
            } else {
                isTotalPeriod = true;
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
                isLoading = false;
                loadFinished = true;
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment. loadData and the chip and chart code read its
        // filter state.
        viewModel = new ViewModelProvider(this).get(DataUsageViewModel.class);
        // From here on, loadData calls start loads, including the one made by onResume.
        isCreated = true;
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the period stays 0. That takes the default branch below: one record
        // and no paging.
        if (getArguments() != null)
            period = getArguments().getInt(ARG_PERIOD);

        uiHandler = new Handler();
        backgroundExecutor = Executors.newSingleThreadExecutor();
        mainExecutor = new MainThreadExecutor();
        // Page size per period: 12 months, 2 years, 26 weeks or 31 days. Anything else, including
        // the total period, loads one record and turns paging off.
        switch (period) {
            case 2:
                loadCount = 12;
                break;
            case 1:
                loadCount = 2;
                break;
            case 3:
                loadCount = 26;
                break;
            case 6:
                loadCount = 31;
                break;
            default:
                loadCount = 1;
                isTotalPeriod = true;
        }

        // getBestDateTimePattern adapts each skeleton to the default locale's field order and
        // separators.
        fullDateFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "E MMMd yyyy"), Locale.getDefault());
        dayMonthFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "Md"), Locale.getDefault());
        weekFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "w"), Locale.getDefault());
        monthFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMM yyyy"), Locale.getDefault());
        shortMonthFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMM yy"), Locale.getDefault());
        subscriptionHelper = SubscriptionTracker.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.fragmentUsage, container, false);
        AppSettings settings = AppSettings.getInstance(getContext());
        // The tips stub is inflated only while tips are enabled; otherwise it stays an empty stub.
        if (settings.shouldShowTips()) {
            ViewStub vs = (ViewStub) root.findViewById(ViewIds.tipsStub);
            if (vs != null) {
                View promoView = vs.inflate();
                View promoTextView = promoView.findViewById(ViewIds.tipsButton);
                promoTextView.setOnClickListener(v -> dismissPromo(promoView, v));
            }
        }
        chartContainer = root.findViewById(ViewIds.chartContainer);
        promoView = root.findViewById(ViewIds.roamingWarning);
        View promoCloseButton = root.findViewById(ViewIds.roamingWarningClose);
        promoCloseButton.setOnClickListener(this);
        final RecyclerView listView = root.findViewById(ViewIds.usageList);
        listView.setNestedScrollingEnabled(true);
        // Enables pull-to-refresh until the first result arrives. After that, it is on only when
        // the list is at its top and the app bar is expanded.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean listCanScroll = recyclerView.canScrollVertically(-1);
                listAtTop = !listCanScroll;
                refreshLayout.setEnabled(!loadFinished || (!listCanScroll && appBarAtTop));
            }
        });
        View firstItemView = root.findViewById(ViewIds.headerView);
        appBarLayout = root.findViewById(ViewIds.appBar);
        // The listener captures this hierarchy's list and header, so offset changes update refresh
        // state and header elevation.
        appBarLayout.addOnOffsetChangedListener((bar, offset) -> onAppBarOffsetChanged(listView, firstItemView, bar, offset));
        adapter = new UsageAdapter(getContext());
        adapter.setListener(this);
        listView.setAdapter(adapter);

        // Raises the app bar by 4 dp once the list has scrolled away from its start, and drops it
        // to 0 at the start.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int elevation = recyclerView.canScrollVertically(-1) ? 4 : 0;
                appBarLayout.setElevation(AppIconLoader.dpToPx(getActivity(), elevation));
            }
        });

        // Enables refresh exactly when the first child's top is at or below the list top, or when
        // the list is empty. It is registered after the first refresh listener, so on each scroll
        // its value is the one left in place.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int topRowVerticalPosition =
                        recyclerView.getChildCount() == 0 ?
                                0 : recyclerView.getChildAt(0).getTop();
                refreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        // Captured for the paging listener, which needs the item count and the last visible
        // position.
        LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
        listView.setLayoutManager(layoutManager);

        // Loads the next page when the end of the list comes near.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // While a load runs, it only records the largest item count seen.
                    if (isLoading) {
                        if (totalItemCount > previousTotalItemCount) {
                            previousTotalItemCount = totalItemCount;
                        }
                    }

                    // Requests a page when (items - attached children) <= lastVisible + 5.
                    // Example: 40 items, 10 children and last visible position 25 give 30 <= 30,
                    // so a page is requested. The total period and a running load both block it.
                    if (!isTotalPeriod && !isLoading && (totalItemCount - visibleItemCount) <= (lastVisiblePosition + VISIBLE_THRESHOLD)) {
                        isLoading = true;
                        if (refreshLayout != null)
                            refreshLayout.setRefreshing(true);
                        // Saves the chart's scroll position so the rebuilt chart, which includes
                        // the extra page, returns to it.
                        if (barChart != null)
                            lowestVisibleX = barChart.getLowestVisibleX();
                        needsChartAnimation = true;
                        DataUsageViewModel model = viewModel;
                        boolean roamingActive = viewModel.getFilterState().getRoamingActive();
                        int p = period;
                        // pageIndex advances before the request. With months, page 1 asks for
                        // offset 12 and 12 records.
                        int pi = pageIndex + 1;
                        pageIndex = pi;
                        model.getUsageRecords(roamingActive, p, pi * loadCount, loadCount, subscriptionHelper.getSubscriberIds()).observe(UsageFragment.this, loadCallback);
                    }
                }
            }
        });
        // Assigned after the scroll listeners that read it, which is fine because they run only
        // once scrolling starts, after this method returns.
        refreshLayout = root.findViewById(ViewIds.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);
        mobileChip = root.findViewById(ViewIds.chipMobile);
        mobileChip.setOnClickListener(this);
        wifiChip = root.findViewById(ViewIds.chipWifi);
        wifiChip.setOnClickListener(this);
        downloadChip = root.findViewById(ViewIds.chipDownload);
        downloadChip.setOnClickListener(this);
        uploadChip = root.findViewById(ViewIds.chipUpload);
        uploadChip.setOnClickListener(this);
        roamingChip = root.findViewById(ViewIds.chipRoaming);
        exRoamingChip = root.findViewById(ViewIds.chipExRoaming);
        // Roaming chips are wired only when SupportUtils.isNougatOrNewer() is true. Otherwise the
        // chips and their divider are hidden and get no click listener.
        if (SupportUtils.isNougatOrNewer()) {
            roamingChip.setOnClickListener(this);
            exRoamingChip.setOnClickListener(this);
        } else {
            root.findViewById(ViewIds.roamingChipsDivider).setVisibility(View.GONE);
            roamingChip.setVisibility(View.GONE);
            exRoamingChip.setVisibility(View.GONE);
        }
        return root;
    }

    @Override
    public void onPause() {
        // Saves the current filter state to settings on each pause.
        if (viewModel != null) {
            AppSettings settings = AppSettings.getInstance(getActivity().getApplicationContext());
            settings.saveFilters(viewModel.getFilterState());
        }
        super.onPause();
    }

    /**
     * Called on the worker thread from buildListItems. It merges the new page with earlier pages
     * and builds one bar series per SIM (or a single mobile series) plus a Wi-Fi series. x
     * positions count only the records that are shown. It then posts setupChart to the main
     * thread.
     */
    public void updateChartData(final List<DeviceDataUsage> result) {
        if (!isAdded())
            return;

        Context context = getContext();
        if (context == null)
            return;

        ArrayList<DeviceDataUsage> items = new ArrayList<>();
        // A first load or a search starts the chart over from this page. Otherwise, new records
        // whose start time is already charted are skipped, so a repeated page adds nothing.
        if (previousItems == null || isSearching) {
            items.addAll(result);
            previousItems = items;
            needsChartAnimation = true;
        } else {
            items.addAll(previousItems);
            for (final DeviceDataUsage newItem : result) {
                boolean exists = false;
                for (final DeviceDataUsage item : previousItems) {
                    if (item.startTime == newItem.startTime) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    Logger.debug("%s: %s", newItem.endTime, newItem);
                    items.add(newItem);
                }
            }
        }
        // Sorting newest first and then reversing leaves the list ascending by start time, so x 0
        // is the oldest shown record.
        Collections.sort(items, (o1, o2) -> Long.compare(o2.startTime, o1.startTime));
        Collections.reverse(items);
        final DataFormatter labelFormatter = new DataFormatter.Builder()
                .barLabel(false).useIecSizes(AppSettings.getInstance(context).shouldUseIecSizes()).build();
        final DataFormatter barLabelFormatter = new DataFormatter.Builder()
                .barLabel(true).useIecSizes(AppSettings.getInstance(context).shouldUseIecSizes()).build();

        // Negative values get an empty label. Other values are formatted as data sizes, in IEC
        // units when that setting is on.
        final ValueFormatter chartLabelFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value >= 0)
                    return labelFormatter.format((long) value);
                else
                    return "";
            }
        };

        final ValueFormatter chartBarLabelFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value >= 0)
                    return barLabelFormatter.format((long) value);
                else
                    return "";
            }
        };

        // Mobile series take these three colours in turn, by position in mobileLines.
        final int graphColors[] = new int[]{requireContext().getColor(ColorIds.mobilePrimary), requireContext().getColor(ColorIds.mobileSecondary), requireContext().getColor(ColorIds.mobileTertiary)};
        FilterState searchOptions = viewModel.getFilterState();
        HashMap<Float, String> labels = new HashMap<>();
        List<DeviceDataUsage> deviceDataUsageList = items;
        String[] _simIds;
        int wifiColor = requireContext().getColor(ColorIds.wifi);
        // Per-SIM series need pro unlocked, the multi-SIM setting and more than one SIM. The list
        // builder checks only the first two.
        boolean hasMultiSim = SupportUtils.isProUnlocked(context) &&
                AppSettings.getInstance(context).showMultiSim() && subscriptionHelper.hasMultipleSims();

        LinkedHashMap<String, List<BarEntry>> mobileLines = new LinkedHashMap<>();
        Map<String, String> multiSimLabels = new HashMap<>();
        List<BarEntry> wifiDataUse = new ArrayList<>();
        // x position of the next shown record. It advances only when a record yields a bar, so
        // records with nothing to show leave no gap.
        int itemId = 0;
        for (DeviceDataUsage dailyUsage : deviceDataUsageList) {
            boolean hasShownForDay;
            hasShownForDay = false;

            List<BarEntry> daySeries = null;
            if (searchOptions.getMobileActive()) {

                if (hasMultiSim) {
                    _simIds = subscriptionHelper.getSubscriberIds();
                    // A series is created for every subscriber id even when this record has no
                    // data for it. The LinkedHashMap keeps the tracker's order, which fixes each
                    // SIM's colour.
                    for (String simId : _simIds) {
                        Map<String, DataUsage> map = dailyUsage.getMobileUsageMap();
                        daySeries = mobileLines.get(simId);
                        if (daySeries == null) {
                            daySeries = new ArrayList<>();
                            mobileLines.put(simId, daySeries);
                        }
                        DataUsage usageStat = map.get(simId);
                        if (usageStat != null) {
                            // isRoamingAllowed alone picks the roaming values and
                            // isNotRoamingAllowed alone picks the non-roaming ones. Any other
                            // combination, or SupportUtils.isNougatOrNewer() being false, uses the
                            // totals.
                            if (SupportUtils.isNougatOrNewer() && searchOptions.isRoamingAllowed() && !searchOptions.isNotRoamingAllowed()) {
                                daySeries.add(new BarEntry(itemId, pickAppThirdValue(usageStat, searchOptions)));
                                // Each SIM's legend label comes from the first record that has
                                // data for it.
                                if (!multiSimLabels.containsKey(simId))
                                    multiSimLabels.put(simId, getString(StringResources.simRoaming, subscriptionHelper.getDisplayName(simId)));
                                hasShownForDay = true;
                            } else if (SupportUtils.isNougatOrNewer() && !searchOptions.isRoamingAllowed() && searchOptions.isNotRoamingAllowed()) {
                                daySeries.add(new BarEntry(itemId, pickAppSecondValue(usageStat, searchOptions)));
                                if (!multiSimLabels.containsKey(simId))
                                    multiSimLabels.put(simId, getString(StringResources.simNotRoaming, subscriptionHelper.getDisplayName(simId)));
                                hasShownForDay = true;
                            } else {
                                daySeries.add(new BarEntry(itemId, pickAppValue(usageStat, searchOptions)));
                                if (!multiSimLabels.containsKey(simId))
                                    multiSimLabels.put(simId, getString(StringResources.simMobile, subscriptionHelper.getDisplayName(simId)));
                                hasShownForDay = true;
                            }
                        }
                    }
                } else {
                    // With a single mobile series, all mobile bars are kept under the key
                    // "mobile".
                    daySeries = mobileLines.get("mobile");
                    if (daySeries == null) {
                        daySeries = new ArrayList<>();
                        mobileLines.put("mobile", daySeries);
                    }

                    if (dailyUsage.hasMobileData()) {
                        if (SupportUtils.isNougatOrNewer() && searchOptions.isRoamingAllowed() && !searchOptions.isNotRoamingAllowed()) {
                            daySeries.add(new BarEntry(itemId, pickDailyThirdValue(dailyUsage, searchOptions)));
                            if (!multiSimLabels.containsKey("mobile"))
                                multiSimLabels.put("mobile", context.getString(StringResources.mobileRoaming));
                        } else if (SupportUtils.isNougatOrNewer() && !searchOptions.isRoamingAllowed() && searchOptions.isNotRoamingAllowed()) {
                            daySeries.add(new BarEntry(itemId, pickDailySecondValue(dailyUsage, searchOptions)));
                            if (!multiSimLabels.containsKey("mobile"))
                                multiSimLabels.put("mobile", context.getString(StringResources.mobileNotRoaming));
                        } else {
                            daySeries.add(new BarEntry(itemId, pickDailyValue(dailyUsage, searchOptions)));
                            if (!multiSimLabels.containsKey("mobile"))
                                multiSimLabels.put("mobile", context.getString(StringResources.mobileData));
                        }
                        hasShownForDay = true;
                    }
                }
            }
            // Wi-Fi bars follow the same direction-chip rule as the pick methods.
            if (searchOptions.getWifiActive()) {
                if (dailyUsage.hasWifiData()) {
                    if (searchOptions.getDownloadActive() && !searchOptions.getUploadActive())
                        wifiDataUse.add(new BarEntry(itemId, dailyUsage.getWifiRxBytes()));
                    else if (!searchOptions.getDownloadActive() && searchOptions.getUploadActive())
                        wifiDataUse.add(new BarEntry(itemId, dailyUsage.getWifiTxBytes()));
                    else
                        wifiDataUse.add(new BarEntry(itemId, dailyUsage.getWifiTotalBytes()));

                    // A Wi-Fi-only record gets a zero mobile bar so the groups line up. In
                    // multi-SIM mode daySeries is the last SIM's series, and the padding loop
                    // below fills the others.
                    if (!hasShownForDay && searchOptions.getMobileActive() && daySeries != null) {
                        daySeries.add(new BarEntry(itemId, 0));
                    }
                    hasShownForDay = true;
                } else if (hasShownForDay) {
                    wifiDataUse.add(new BarEntry(itemId, 0));
                }
            }
            if (hasShownForDay) {
                // Every mobile series gets an entry for each shown record, so grouped bars stay
                // aligned by index.
                for (List<BarEntry> series : mobileLines.values()) {
                    // A series whose last entry already sits at this x is left alone, so no x gets
                    // two entries.
                    if (series.isEmpty() || series.get(series.size() - 1).getX() != itemId)
                        series.add(new BarEntry(itemId, 0));
                }
                // The label is stored under the current x, then itemId advances for the next shown
                // record.
                labels.put((float) itemId++, formatShortPeriodLabel(period, dailyUsage.startTime, dailyUsage.endTime));
            }
        }
        final ValueFormatter axisFormatter = chartLabelFormatter;
        final ValueFormatter valueLabelFormatter = chartBarLabelFormatter;

        BarData data = new BarData();
        // The visible range starts at 10 x units and loses 2 for each mobile key and 2 for Wi-Fi.
        // Example: three SIMs plus Wi-Fi leave 10 - 6 - 2 = 2.
        int xValueRange = 10;
        if (!mobileLines.isEmpty()) {
            int simCount = 0;
            for (String simId : mobileLines.keySet()) {
                xValueRange -= 2;
                List<BarEntry> mobileDataUse = mobileLines.get(simId);
                // A SIM with no data in any shown record holds only padding and is left out.
                if (mobileDataUse != null && !mobileDataUse.isEmpty() && (!hasMultiSim || multiSimLabels.containsKey(simId))) {
                    BarDataSet dataSet = new BarDataSet(mobileDataUse, multiSimLabels.get(simId));
                    dataSet.setColor(graphColors[simCount % 3]);
                    data.addDataSet(dataSet);
                }
                // simCount advances even for skipped SIMs, so each SIM keeps the colour of its
                // position. A fourth SIM reuses the first colour.
                simCount++;
            }
        }
        if (!wifiDataUse.isEmpty()) {
            xValueRange -= 2;
            BarDataSet dataSet = new BarDataSet(wifiDataUse, getString(StringResources.wifiData));
            dataSet.setHighlightEnabled(true);
            dataSet.setColor(wifiColor);
            data.addDataSet(dataSet);
        }
        final BarData barData = data;
        final FilterState searchOptionsFinal = searchOptions;
        final Map<Float, String> xLabels = labels;
        final int range = xValueRange;
        // The data is finished on this worker thread; chart views are then built on the main
        // thread.
        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                setupChart(barData, axisFormatter, xLabels, valueLabelFormatter, searchOptionsFinal, range);
            }
        });
        // The next page merges into this sorted list.
        previousItems = items;
    }

    @Override
    public void onResume() {
        // Each resume reloads with animation, then refreshes the chips and app bar from the filter
        // state. loadData does nothing before onActivityCreated or while a load is running.
        Logger.debug(" ");
        super.onResume();
        needsChartAnimation = true;
        loadData();
        updateChipsState();
        updateAppBarExpanded();
    }

    @Override
    public void onRefresh() {
        // Clearing the saved position makes the rebuilt chart move to its newest end.
        lowestVisibleX = -1;
        loadData();
    }

    @Override
    public void onClick(View v) {
        // Each filter chip logs an analytics event, calls a view model select method, syncs the
        // chips, shows the spinner and runs loadData 200 ms later. Mobile, Wi-Fi and both roaming
        // chips set isSearching, so their result replaces the list and chart. Download and upload
        // leave it unchanged.
        if (viewModel == null)
            return;
        if (v.getId() == ViewIds.chipMobile) {
            eventTracker.logEventWithParam(AnalyticsEvent.use_search_chips, EventParam.search_type, EventSource.mobile);
            viewModel.selectWeek();
            isSearching = true;
            updateChipsState();
            refreshLayout.setRefreshing(true);
            uiHandler.postDelayed(() -> loadData(), 200);
        } else if (v.getId() == ViewIds.chipWifi) {
            eventTracker.logEventWithParam(AnalyticsEvent.use_search_chips, EventParam.search_type, EventSource.wifi);
            viewModel.selectYear();
            isSearching = true;
            updateChipsState();
            refreshLayout.setRefreshing(true);
            uiHandler.postDelayed(() -> loadData(), 200);
        } else if (v.getId() == ViewIds.chipDownload) {
            eventTracker.logEventWithParam(AnalyticsEvent.use_search_chips, EventParam.search_type, EventSource.download);
            viewModel.selectToday();
            updateChipsState();
            refreshLayout.setRefreshing(true);
            uiHandler.postDelayed(() -> loadData(), 200);
        } else if (v.getId() == ViewIds.chipUpload) {
            eventTracker.logEventWithParam(AnalyticsEvent.use_search_chips, EventParam.search_type, EventSource.upload);
            viewModel.selectHalfYear();
            updateChipsState();
            refreshLayout.setRefreshing(true);
            uiHandler.postDelayed(() -> loadData(), 200);
        } else if (v.getId() == ViewIds.chipRoaming) {
            eventTracker.logEventWithParam(AnalyticsEvent.use_search_chips, EventParam.search_type, EventSource.roamin);
            viewModel.selectQuarter();
            isSearching = true;
            updateChipsState();
            refreshLayout.setRefreshing(true);
            uiHandler.postDelayed(() -> loadData(), 200);
        } else if (v.getId() == ViewIds.chipExRoaming) {
            eventTracker.logEventWithParam(AnalyticsEvent.use_search_chips, EventParam.search_type, EventSource.ex_roaming);
            viewModel.selectMonth();
            isSearching = true;
            updateChipsState();
            refreshLayout.setRefreshing(true);
            uiHandler.postDelayed(() -> loadData(), 200);
        } else if (v.getId() == ViewIds.roamingWarningClose) {
            AppSettings settings = AppSettings.getInstance(getContext());
            settings.setRoamingWarningDismissed(true);
            if (promoView != null) {
                promoView.animate().setDuration(500).setInterpolator(new AccelerateInterpolator(2.0f)).translationX((int) (promoView.getWidth() * 1.1)).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        promoView.setVisibility(View.GONE);
                        promoView.setX(0);
                    }
                });
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.warn(" ");
    }

    @Override
    public void onItemClick(SimpleDataUsage item, String subscriberId, View anchor, boolean showMobileData, boolean showWifiData) {
        // Opens the per-app usage screen for the tapped row with the current download and upload
        // chip states, and records that the table was used.
        AppUsageActivity.startWithFilter(getActivity(), item, subscriberId, viewModel.getFilterState().getDownloadActive(), viewModel.getFilterState().getUploadActive());
        AppSettings settings = AppSettings.getInstance(getContext());
        settings.setDeviceUsageTableClicked(true);
    }

    // Runs tasks on the main thread.
    private static class MainThreadExecutor implements Executor {

        /**
         * Bound to the main looper whatever thread creates it, so tasks posted from the worker
         * thread run on the main thread in posting order.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
