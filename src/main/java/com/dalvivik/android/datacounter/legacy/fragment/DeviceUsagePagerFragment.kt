/*
 * Shows a five-page ViewPager of UsageFragment pages and keeps the selected page in AppSettings.
 * onCreateView inflates the layout, marks the pager's first child as a decor view, sets an
 * offscreen limit of 1 and then calls setupPager, which needs the pager field already assigned.
 * setupPager attaches the adapter and a page-change listener that reports each selection to the
 * analytics helper and stores the position, then restores the saved page when remembering tabs is
 * enabled. onPause stores the current page again as the fragment leaves the foreground.
 */
package com.dalvivik.android.datacounter.legacy.fragment

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.analytics.DeviceUsagePagerAnalyticsHelper
import app.settings.widget.UsageFragment
import com.dalvivik.android.datacounter.LayoutIds
import com.dalvivik.android.datacounter.StringResources
import com.dalvivik.android.datacounter.ViewIds
import javax.inject.Inject
import logging.Logger
import settings.AppSettings

class DeviceUsagePagerFragment : InjectableFragment() {

    /**
     * setupPager reads this straight away from onCreateView, so it must be assigned before the
     * view is created; reading a lateinit before assignment throws.
     */
    @Inject
    lateinit var deviceUsagePagerAnalyticsHelper: DeviceUsagePagerAnalyticsHelper

    /**
     * Null until onCreateView assigns it; setupPager and onPause do nothing while it is null.
     */
    private var pager: ViewPager? = null
    private var pagerSetUp = false

    private fun setupPager() {
        val resources = resources
        pager?.let { pager ->
            val adapter = DeviceUsagePagerAdapter(childFragmentManager, resources)
            // Reports page 0 with the page count (5) up front, because the listener only reports
            // later selection changes.
            deviceUsagePagerAnalyticsHelper.trackPageSelected(0, adapter.count)
            pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    deviceUsagePagerAnalyticsHelper.trackPageSelected(position, adapter.count)
                    // Kotlin classes are final by default, so javaClass here is the same key as
                    // DeviceUsagePagerFragment::class.java read when restoring.
                    AppSettings.getInstance(requireContext())
                        .setLastVisitedPage(this@DeviceUsagePagerFragment.javaClass, position)
                    // Keep visited pages alive by growing the offscreen limit one page at a time
                    if (pager.offscreenPageLimit < adapter.count) {
                        // Starting from the limit of 1 set in onCreateView, successive selections
                        // raise it to 2, 3, 4 and 5, then it stops at the count; any selection
                        // counts, including revisits.
                        pager.offscreenPageLimit = pager.offscreenPageLimit + 1
                    }
                }
            })
            pager.adapter = adapter

            context?.let { context ->
                val settings = AppSettings.getInstance(context)
                // With remembering off the pager always opens on page 0, though selections are
                // still saved.
                val lastVisitedPage = if (settings.shouldRememberTabs()) {
                    settings.getLastVisitedPage(DeviceUsagePagerFragment::class.java, 0)
                } else {
                    0
                }
                pager.currentItem = lastVisitedPage
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.fragmentDeviceUsagePager, container, false)
        pager = view.findViewById(ViewIds.viewPager)
        // The pager's first child is laid out as a decor view
        (pager?.children?.firstOrNull()?.layoutParams as ViewPager.LayoutParams).isDecor = true
        // Starts with one neighbour kept on each side; the page listener raises this as pages are
        // visited.
        pager?.offscreenPageLimit = 1
        setupPager()
        pagerSetUp = false
        return view
    }

    override fun onStop() {
        Logger.log("")
        super.onStop()
        if (!pagerSetUp) {
            pagerSetUp = true
        }
    }

    override fun onPause() {
        Logger.log("")
        super.onPause()
        // Saves on pause as well as on each selection, so the stored page matches the pager when
        // the fragment leaves.
        context?.let { context ->
            pager?.let { pager ->
                AppSettings.getInstance(context).setLastVisitedPage(javaClass, pager.currentItem)
            }
        }
    }

    companion object {
        fun newInstance(): Fragment {
            return DeviceUsagePagerFragment()
        }
    }

    /**
     * Titles are read once from the given Resources at construction, and the page count is fixed
     * by the titles array.
     */
    private class DeviceUsagePagerAdapter(fm: FragmentManager, resources: Resources) : FragmentPagerAdapter(fm) {

        private val titles = arrayOfNulls<String>(5)
        private val titleLoaded: BooleanArray = BooleanArray(titles.size)

        init {
            loadTitles(resources)
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        /**
         * Positions 0 to 3 each pass their own argument to UsageFragment; position 4 falls to the
         * else branch with -1.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> UsageFragment.newInstance(2)
                1 -> UsageFragment.newInstance(3)
                2 -> UsageFragment.newInstance(6)
                3 -> UsageFragment.newInstance(1)
                else -> UsageFragment.newInstance(-1)
            }
        }

        /**
         * Fills every slot 0 to 4, so getPageTitle returns a string for each valid position; an
         * index outside that range throws ArrayIndexOutOfBoundsException.
         */
        fun loadTitles(resources: Resources) {
            for (i in titleLoaded.indices) {
                titleLoaded[i] = true
            }
            titles[0] = resources.getString(StringResources.firstPeriodTitle)
            titles[1] = resources.getString(StringResources.secondPeriodTitle)
            titles[2] = resources.getString(StringResources.thirdPeriodTitle)
            titles[3] = resources.getString(StringResources.fourthPeriodTitle)
            titles[4] = resources.getString(StringResources.fifthPeriodTitle)
        }
    }
}
