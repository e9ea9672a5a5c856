/*
 * Hosts five AppUsageFragment pages (Day, Week, Month, Year, Total) in a ViewPager, each with a
 * start time worked out from local midnight and an end time of now. setupPager runs from both
 * onCreateView and onActivityCreated; each call installs a fresh adapter, swaps the page-change
 * listener and, when tab memory is on, restores the last visited page from AppSettings. The page
 * index is saved on every selection and in onPause. When the fragment is started with a widget id,
 * the first onResume after each view creation calls selectWidget, which jumps to the page at that
 * id's index in the unconfigured widget ids loaded asynchronously from WidgetConfigViewModel.
 */
package app.usage

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.analytics3.PagerAnalyticsHelper
import app.usage2.UsagePeriod
import app.widget.state.WidgetConfigViewModel
import com.dalvivik.android.datacounter.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.AppSettings
import timber.log.Timber
import java.util.Calendar

class AppUsagePagerFragment : Fragment() {

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	private var pager: ViewPager? = null
	/**
	 * Makes selectWidget run only on the first resume after each view creation; onCreateView
	 * resets it.
	 */
	private var widgetSelectionApplied: Boolean = false

	private var widgetViewModel: WidgetConfigViewModel? = null
	/**
	 * Filled by the coroutine in onActivityCreated and null until that finishes, in which case
	 * selectWidget changes nothing.
	 */
	private var widgetIds: IntArray? = null

	/**
	 * INVALID_APPWIDGET_ID when no widget id was passed.
	 */
	private var appWidgetId: Int = 0

	/**
	 * Kept so the next setupPager call can remove it, so each selection is logged and saved only
	 * once.
	 */
	private var pageChangeListener: ViewPager.OnPageChangeListener? = null

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		widgetViewModel = if (activity != null) {
			ViewModelProvider(this, requireActivity().defaultViewModelProviderFactory)[WidgetConfigViewModel::class.java]
		} else {
			null
		}

		lifecycleScope.launch(Dispatchers.Main) {
			// If onResume runs before this finishes, the one-time widget selection has already
			// been used up and finds no ids.
			widgetIds = widgetViewModel?.findUnconfiguredWidgetIds()
		}

		setupPager()
	}

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// No arguments, or no key, both give INVALID_APPWIDGET_ID.
		appWidgetId = arguments?.getInt(ARG_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
			?: AppWidgetManager.INVALID_APPWIDGET_ID
	}

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		val view = inflater.inflate(R.layout.layout_app_usage_pager, container, false)
		pager = view.findViewById(R.id.pager)
		// Starts at one page each side and grows in onPageSelected.
		pager?.offscreenPageLimit = 1

		// Mark the pager's first child as a decor view
		val firstChild: View? = pager?.children?.firstOrNull()
		(firstChild?.layoutParams as ViewPager.LayoutParams).isDecor = true

		setupPager()

		// Reset so the next onResume applies the widget selection to this new view.
		widgetSelectionApplied = false

		return view
	}

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	override fun onResume() {
		Timber.d(" ")
		super.onResume()

		if (widgetSelectionApplied.not()) {
			widgetSelectionApplied = true

			selectWidget(appWidgetId)
		}
	}

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	override fun onPause() {
		Timber.d(" ")
		super.onPause()

		val pager = pager
		if (pager != null) {
			context?.let { context ->
				val settings = AppSettings.getInstance(context)

				// Saved under the same class key that setupPager reads back.
				settings.setLastVisitedPage(AppUsagePagerFragment::class.java, pager.currentItem)
			}
		}
	}

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	private fun setupPager() {
		val context = context
		// Removes the previous call's listener before adding a new one, because setupPager runs
		// more than once.
		pageChangeListener?.let { pager?.removeOnPageChangeListener(it) }
		pageChangeListener = null
		val pagerAdapter =
			AppUsagePagerAdapter(context, childFragmentManager, resources)
		pager?.adapter = pagerAdapter

		if (context != null) {
			val settings = AppSettings.getInstance(context)

			// Page 0 is Day, used when tabs are not remembered.
			var pageToSelect = 0
			if (settings.shouldRememberTabs()) {
				pageToSelect = settings.getLastVisitedPage(AppUsagePagerFragment::class.java, 0)
			}
			pager?.currentItem = pageToSelect

			// The listener is added after the page is set, so the first page is logged here rather
			// than through onPageSelected.
			appUsagePagerAnalyticsHelper.logPageView(pageToSelect, pagerAdapter.count)

			val listener = object : ViewPager.SimpleOnPageChangeListener() {

				override fun onPageSelected(position: Int) {
					appUsagePagerAnalyticsHelper.logPageView(position, pagerAdapter.count)

					// Uses the same key as onPause and the restore above.
					settings.setLastVisitedPage(this@AppUsagePagerFragment.javaClass, position)

					// Keep more pages alive as the user visits them
					val viewPager = pager
					// Example: with five pages and a limit of 1, each selection adds 1 until the
					// limit reaches 5, after which it stays there.
					if (viewPager != null && viewPager.offscreenPageLimit < pagerAdapter.count) {
						viewPager.offscreenPageLimit += 1
					}
				}
			}
			pageChangeListener = listener
			pager?.addOnPageChangeListener(listener)
		}
	}

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	val appUsagePagerAnalyticsHelper: PagerAnalyticsHelper by lazy { PagerAnalyticsHelper(app.analytics3.FirebaseAnalyticsHelper(com.google.firebase.analytics.FirebaseAnalytics.getInstance(requireContext()))) }

	/* ---------------------------------------------------------------------------------------------
	 * Selects the page at the position of the given widget id among the unconfigured widget ids.
	 * ------------------------------------------------------------------------------------------- */
	fun selectWidget(appWidgetId: Int) {
		Timber.d("appWidgetId:%d", appWidgetId)

		// Stored so the current widget id is kept in the fragment's state even when no page
		// matches.
		this.appWidgetId = appWidgetId

		if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
			val widgetIds = widgetIds
			if (widgetIds != null && pager != null) {
				// The id's index in widgetIds is used as the page index: with ids [12, 40] and id
				// 40, the pager moves to page 1 (Week); if nothing matches, the page is left as it
				// was.
				for (i in widgetIds.indices) {
					if (widgetIds[i] == appWidgetId) {
						pager?.setCurrentItem(i, false)

						return
					}
				}
			}
		}
	}

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	private class AppUsagePagerAdapter(
		private val context: Context?,
		fragmentManager: FragmentManager,
		resources: Resources,
	) : FragmentPagerAdapter(fragmentManager) {

		/**
		 * Five slots, filled from the end by loadTitles so that indexes line up with the
		 * size-relative checks in getItem.
		 */
		private var titles: Array<String?>

		init {
			titles = arrayOfNulls(5)

			this.loadTitles(resources)
		}

		override fun getCount(): Int {
			return titles.size
		}

		override fun getPageTitle(position: Int): CharSequence? {
			return titles[position]
		}

		override fun getItem(position: Int): Fragment {
			// Any position outside 0 to 4 gets an empty placeholder fragment.
			if (position >= titles.size || position < titles.size - 5) {
				return Fragment()
			}
			// These defaults serve the Total page, which only changes date below.
			var period = UsagePeriod.Total
			var date = System.currentTimeMillis()
			val calendar = Calendar.getInstance()
			// Truncates the calendar to local midnight today, which the Day, Week, Month and Year
			// starts build on.
			calendar.set(Calendar.HOUR_OF_DAY, 0)
			calendar.set(Calendar.MINUTE, 0)
			calendar.set(Calendar.SECOND, 0)
			calendar.set(Calendar.MILLISECOND, 0)

			if (position == titles.size - 5) {
				// Today
				period = UsagePeriod.Day
				date = calendar.timeInMillis
			} else if (position == titles.size - 4) {
				// Current week (possibly not the full one)
				period = UsagePeriod.Week

				// Sunday is used only when the setting says not to use Monday; with no context the
				// week starts on Monday.
				val firstDayOfWeek =
					if (context != null && !AppSettings.getInstance(context).shouldUseMondayAsFirstDay()) {
						Calendar.SUNDAY
					} else {
						Calendar.MONDAY
					}
				calendar.firstDayOfWeek = firstDayOfWeek
				calendar[Calendar.DAY_OF_WEEK] = firstDayOfWeek
				// If moving to the first weekday lands after now, the start moves back seven days,
				// so the week start is never in the future.
				if (calendar.after(Calendar.getInstance())) {
					calendar[Calendar.DAY_OF_YEAR] = calendar[Calendar.DAY_OF_YEAR] - 7
				}
				date = calendar.timeInMillis
			} else if (position == titles.size - 3) {
				// Current month (possibly not the full one)
				period = UsagePeriod.Month
				calendar[Calendar.DAY_OF_MONTH] = 1
				date = calendar.timeInMillis
			} else if (position == titles.size - 2) {
				// Current year (possibly not the full one)
				period = UsagePeriod.Year
				calendar[Calendar.DAY_OF_YEAR] = 1
				date = calendar.timeInMillis
			} else if (position == titles.size - 1) {
				// Long.MIN_VALUE leaves the Total page with no lower bound.
				date = Long.MIN_VALUE
			}

			Timber.d("date:%s", calendar.time)

			// The end is the time this page's fragment is created.
			return AppUsageFragment.newInstance(
				date,
				System.currentTimeMillis(),
				period
			)
		}

		/**
		 * Fills the array from the end so the titles match getItem's positions: index 0 is day and
		 * index 4 is total.
		 */
		fun loadTitles(resources: Resources) {
			titles[titles.size - 1] = resources.getString(R.string.total)
			titles[titles.size - 2] = resources.getString(R.string.year)
			titles[titles.size - 3] = resources.getString(R.string.month)
			titles[titles.size - 4] = resources.getString(R.string.week)
			titles[titles.size - 5] = resources.getString(R.string.day)
		}
	}

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	companion object {
		/**
		 * Argument key for the widget id read in onCreate.
		 */
		private const val ARG_APPWIDGET_ID = "app_widget_id"
	}
}
