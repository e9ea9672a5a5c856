/*
 * Hosts two tabs, the widgets page and the device-usage pager, in a ViewPager linked to a
 * TabLayout, and remembers the selected tab in AppSettings. onCreateView finds both views and then
 * calls setupViewPager, which sets the adapter, restores the saved tab and only then adds a
 * listener that stores later selections. onPause stores the current tab again. Child pages live in
 * childFragmentManager, and the nested DeviceUsagePagerFragment saves its own page under its own
 * class key.
 */
package com.dalvivik.android.datacounter.legacy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dalvivik.android.datacounter.LayoutIds
import com.dalvivik.android.datacounter.StringResources
import com.dalvivik.android.datacounter.ViewIds
import settings.AppSettings

class UsageTabsFragment : Fragment() {

    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null

    private fun setupViewPager() {
        val fragmentManager = childFragmentManager
        // Created before the null check, so it goes unused when the layout has no pager.
        val adapter = UsageTabsPagerAdapter(fragmentManager)

        viewPager?.let { viewPager ->
            viewPager.adapter = adapter

            val settings = context?.let { context ->
                AppSettings.getInstance(context)
            }
            // A missing context gives null settings and therefore page 0.
            val initialPage = if (settings != null && settings.shouldRememberTabs()) {
                settings.getLastVisitedPage(javaClass, 0)
            } else {
                0
            }
            // Set before the listener is added, so restoring the page does not write it back to
            // settings.
            viewPager.currentItem = initialPage
            viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Once detached there is no context, and the selection is not saved.
                    val context = this@UsageTabsFragment.context ?: return
                    AppSettings.getInstance(context).setLastVisitedPage(this@UsageTabsFragment.javaClass, position)
                }
            })
            // Called after the adapter is set, so the tabs take their titles from getPageTitle.
            tabLayout?.setupWithViewPager(viewPager)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.fragmentUsageTabs, container, false)
        viewPager = view.findViewById(ViewIds.viewPager)
        tabLayout = view.findViewById(ViewIds.tabLayout)

        setupViewPager()

        return view
    }

    override fun onPause() {
        super.onPause()

        context?.let { context ->
            viewPager?.let { viewPager ->
                AppSettings.getInstance(context).setLastVisitedPage(javaClass, viewPager.currentItem)
            }
        }
    }

    /**
     * Inner so getString and requireArguments use the outer fragment; with this behavior only the
     * current page's fragment is resumed, and the others stop at STARTED.
     */
    private inner class UsageTabsPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> getString(StringResources.widgetsTabTitle)
                1 -> getString(StringResources.deviceUsageTabTitle)
                else -> ""
            }
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    // requireArguments throws if the outer fragment was created without arguments;
                    // getInt returns 0 when the key is absent.
                    val arguments = requireArguments()
                    val widgetId = arguments.getInt("widgetId")
                    WidgetsUsageFragment.newInstance(widgetId)
                }
                1 -> {
                    DeviceUsagePagerFragment.newInstance()
                }
                else -> WidgetsUsageFragment()
            }
        }
    }

    companion object
}
