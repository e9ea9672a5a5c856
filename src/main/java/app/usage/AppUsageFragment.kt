/*
 * Shows per-app data usage for one time window as a searchable, filterable list. The factory
 * methods put the window start and end, a period ordinal and, optionally, an initial filter into
 * the arguments, and onCreate reads them back. onViewCreated first hands that filter to the view
 * model and then collects its uiState, which drives the chips, the refresh spinner and the adapter
 * rows. Chip clicks, search text and pull-to-refresh only send changes to the view model, so the
 * screen changes only when uiState emits. Tapping a row opens the details screen for the same
 * window, and a long press toggles pinning.
 */
package app.usage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.AnalyticsEvent
import app.analytics3.EventParam
import app.analytics3.FirebaseAnalyticsHelper
import app.binding.SearchListBinding
import app.datausage.filter.FilterState
import app.datausage.filter.FilteredAppDataUsage
import app.listview.adapter.AppUsageAdapter
import app.support.SupportUtils
import app.usage2.UsagePeriod
import com.google.android.material.appbar.AppBarLayout
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.activity.AppUsageDetailsNewActivity
import kotlinx.coroutines.launch

class AppUsageFragment : AppUsageBaseFragment(), AppUsageAdapter.AppUsageActionListener, View.OnClickListener {

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	private var _binding: SearchListBinding? = null
	/**
	 * Assigned in onViewCreated, so any use before that throws an uninitialized-property error.
	 */
	private lateinit var appUsageViewModel: AppUsageViewModel

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	private lateinit var appUsageAdapter: AppUsageAdapter
	/**
	 * Start and end of the window in epoch milliseconds; toTime is set to the current time in
	 * onCreate when the arguments do not supply one.
	 */
	private var fromTime: Long = 0
	private var toTime: Long = 0

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	private val binding get() = _binding!!

	/**
	 * Restored from an ordinal in onCreate and stays null if the fragment has no arguments;
	 * onItemClick asserts it is non-null.
	 */
	private var period: UsagePeriod? = null

	private val adapter: AppUsageAdapter get() = appUsageAdapter
	private val viewModel: AppUsageViewModel get() = appUsageViewModel
	private val bindingOf: SearchListBinding get() = binding

	/**
	 * Set by the app bar and scroll listeners: expanded means a vertical offset of 0, and at-top
	 * means the list cannot scroll further up.
	 */
	private var isAppBarExpanded: Boolean = false
	private var isAtTop: Boolean = false
	/**
	 * appUsageFilter is built only when overrideFilter is true, so it is null whenever the flag is
	 * false.
	 */
	private var overrideFilter: Boolean = false
	private var appUsageFilter: FilterState? = null

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Default end time, kept when the arguments have no ARG_TO_TIME entry.
		this.toTime = System.currentTimeMillis()

		val arguments = arguments
		if (arguments != null) {
			this.fromTime = arguments.getLong(ARG_FROM_TIME)
			this.toTime = arguments.getLong(ARG_TO_TIME, this.toTime)

			// The ordinal is read back against the enum's declaration order, so that order must
			// match between writing and reading; a missing key reads as 0, the first entry.
			this.period = UsagePeriod.entries[arguments.getInt(ARG_PERIOD)]
			this.overrideFilter = arguments.getBoolean(ARG_OVERRIDE_FILTER, false)

			if (this.overrideFilter) {
				val isMobileActive = arguments.getBoolean(ARG_IS_MOBILE_ACTIVE, false)
				val isWifiActive = arguments.getBoolean(ARG_IS_WIFI_ACTIVE, false)
				val isRoamingActive = arguments.getBoolean(ARG_IS_ROAMING_ACTIVE, false)
				val isNotRoamingActive = arguments.getBoolean(ARG_IS_NOT_ROAMING_ACTIVE, false)
				val isDownloadActive = arguments.getBoolean(ARG_IS_DOWNLOAD_ACTIVE, false)
				val isUploadActive = arguments.getBoolean(ARG_IS_UPLOAD_ACTIVE, false)

				// The constructor takes mobile, wifi, download, upload, roaming, not-roaming,
				// which is a different order from the arguments read above, so keep the positions
				// aligned when editing.
				this.appUsageFilter = FilterState(
					isMobileActive, isWifiActive, isDownloadActive,
					isUploadActive, isRoamingActive, isNotRoamingActive
				)
			}
		}
	}

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// The binding exists only between this call and onDestroyView, so the binding getter
		// throws outside that span.
		_binding = SearchListBinding.inflate(inflater, container, false)

		val adapterContext = requireContext()
		val divider = resources.getDrawable(R.drawable.divider)
		this.appUsageAdapter = AppUsageAdapter(adapterContext, divider)

		val recyclerViewLocal = bindingOf.recyclerView
		recyclerViewLocal.adapter = adapter

		bindingOf.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				// canScrollVertically(-1) is false when nothing is left above, so the list is at
				// its top.
				isAtTop = recyclerView.canScrollVertically(-1).not()
			}

			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				super.onScrollStateChanged(recyclerView, newState)
			}
		})

		adapter.setListener(this)

		// Collapsing or expanding the app bar can change whether the list can scroll up, so
		// isAtTop is worked out again here as well as on scroll.
		bindingOf.appBar.addOnOffsetChangedListener(
			AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
				this.isAppBarExpanded = verticalOffset == 0

				this.isAtTop = bindingOf.recyclerView.canScrollVertically(-1).not()
			},
		)

		bindingOf.chipGroup.chipOne.setOnClickListener(this)
		bindingOf.chipGroup.chipTwo.setOnClickListener(this)
		bindingOf.chipGroup.chipThree.setOnClickListener(this)
		bindingOf.chipGroup.chipFour.setOnClickListener(this)

		// The roaming chips are wired only before Android 9; on later versions they and their
		// divider are hidden.
		if (SupportUtils.isBeforeAndroid9()) {
			bindingOf.chipGroup.chipFive.setOnClickListener(this)
			bindingOf.chipGroup.chipSix.setOnClickListener(this)
		} else {
			bindingOf.chipGroup.dividerView.visibility = View.GONE
			bindingOf.chipGroup.chipFive.visibility = View.GONE
			bindingOf.chipGroup.chipSix.visibility = View.GONE
		}

		return bindingOf.root
	}

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	override fun onDestroyView() {
		super.onDestroyView()

		// Dropping the binding keeps the fragment from holding the destroyed view hierarchy.
		this._binding = null
	}

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	override fun onPause() {
		super.onPause()

		// Clearing focus keeps the search field from holding input focus while the fragment is
		// paused.
		bindingOf.searchView.clearFocus()
	}

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	private var isNavigating = false

	override fun onItemClick(appDataUsage: FilteredAppDataUsage, view: View) {
		if (isNavigating) return

		firebaseAnalyticsHelper.logEventWithParam(
			AnalyticsEvent.view_app_details_click,
			EventParam.app_name,
			appDataUsage.application.name
		)

		isNavigating = true
		// Passes this page's own window and period, so the details screen covers the same range as
		// the list.
		AppUsageDetailsNewActivity.start(requireContext(), appDataUsage.application.uid, fromTime, toTime, period!!)
		isNavigating = false
	}

	override fun onItemLongClick(appDataUsage: FilteredAppDataUsage, view: View) {
		bindingOf.refreshLayout.isEnabled = false

		viewModel.togglePinned(appDataUsage)

		bindingOf.refreshLayout.isEnabled = true
	}

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Scoped to this fragment, so each pager page gets its own view model and its own filter.
		this.appUsageViewModel = ViewModelProvider(this)[AppUsageViewModel::class.java]

		// This runs on every view creation, so after the view is recreated the filter from the
		// arguments again replaces whatever the chips had set.
		if (overrideFilter && appUsageFilter != null) {
			viewModel.updateFilterState(appUsageFilter!!)
		}

		bindingOf.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

			override fun onQueryTextChange(newText: String?): Boolean {
				// Every text change goes to the view model at once; the list filters as the user
				// types.
				viewModel.updateSearchQuery(newText)

				return true
			}

			override fun onQueryTextSubmit(query: String?): Boolean {
				firebaseAnalyticsHelper.logEvent(AnalyticsEvent.use_search_bar)

				// Submitting only logs and drops focus, because the query was already applied on
				// each change.
				bindingOf.searchView.clearFocus()

				return true
			}
		})

		bindingOf.refreshLayout.setOnRefreshListener {
			viewModel.observeUsage()
		}

		// Bound to the view lifecycle, so collection stops in onDestroyView before the binding is
		// cleared.
		viewLifecycleOwner.lifecycleScope.launch {
			viewModel.uiState.collect { state ->
				updateFilterChips(state.filterState)
				bindingOf.refreshLayout.isRefreshing = state.isLoading
				adapter.setItems(state.usage)
			}
		}
	}

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	@Suppress("CyclomaticComplexMethod")
	override fun onClick(view: View) {
		// Builds the next filter from the latest emitted state rather than from the chip's own
		// checked flag; the chips are then redrawn from the next emission.
		val currentFilter = viewModel.uiState.value.filterState
		val updatedFilter = when (view.id) {
			R.id.chipTwo -> currentFilter.toggleWifi()
			R.id.chipOne -> currentFilter.toggleMobile()
			R.id.chipFour -> currentFilter.toggleUpload()
			R.id.chipThree -> currentFilter.toggleDownload()
			// The roaming chips call withNotRoaming/withRoaming rather than toggle methods.
			R.id.chipSix -> currentFilter.withNotRoaming()
			R.id.chipFive -> currentFilter.withRoaming()
			else -> currentFilter
		}
		viewModel.updateFilterState(updatedFilter)
	}

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	private fun updateFilterChips(filterState: FilterState) {
		// Example: with mobile on and wifi off, chip one is checked and chip two is not, and chips
		// five and six take the roaming values shown below.
		bindingOf.chipGroup.chipOne.isChecked = filterState.mobileActive
		bindingOf.chipGroup.chipTwo.isChecked = filterState.wifiActive
		bindingOf.chipGroup.chipThree.isChecked = filterState.downloadActive
		bindingOf.chipGroup.chipFour.isChecked = filterState.uploadActive
		bindingOf.chipGroup.chipFive.isChecked = filterState.isRoamingAllowed()
		bindingOf.chipGroup.chipSix.isChecked = filterState.isNotRoamingAllowed()

		// Roaming filters only apply to mobile data
		if (filterState.mobileActive.not()) {
			// This overrides the checked values set above; only the chips change, and the filter
			// state in the view model keeps its roaming values.
			bindingOf.chipGroup.chipFive.isChecked = false
			bindingOf.chipGroup.chipFive.isEnabled = false
			bindingOf.chipGroup.chipSix.isChecked = false
			bindingOf.chipGroup.chipSix.isEnabled = false
		} else {
			bindingOf.chipGroup.chipFive.isEnabled = true
			bindingOf.chipGroup.chipSix.isEnabled = true
		}
	}

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	companion object {
		/**
		 * Bundle keys shared by the factory methods and onCreate.
		 */
		private const val ARG_FROM_TIME = "fromTime"
		private const val ARG_TO_TIME = "toTime"
		private const val ARG_PERIOD = "period"
		private const val ARG_OVERRIDE_FILTER = "overrideFilter"
		private const val ARG_IS_MOBILE_ACTIVE = "isMobileActive"
		private const val ARG_IS_WIFI_ACTIVE = "isWifiActive"
		private const val ARG_IS_ROAMING_ACTIVE = "isRoamingActive"
		private const val ARG_IS_NOT_ROAMING_ACTIVE = "isNotRoamingActive"
		private const val ARG_IS_DOWNLOAD_ACTIVE = "isDownloadActive"
		private const val ARG_IS_UPLOAD_ACTIVE = "isUploadActive"

		fun newInstance(fromTime: Long, toTime: Long, period: UsagePeriod): AppUsageFragment {
			val fragment = AppUsageFragment()
			val bundle = Bundle()
			bundle.putLong(ARG_FROM_TIME, fromTime)
			bundle.putLong(ARG_TO_TIME, toTime)
			// With overrideFilter false, onCreate builds no filter and the view model keeps its
			// own filter.
			bundle.putBoolean(ARG_OVERRIDE_FILTER, false)
			bundle.putInt(ARG_PERIOD, period.ordinal)
			fragment.arguments = bundle
			return fragment
		}

		/**
		 * Exposed as a static method so Java callers need no Companion reference.
		 */
		@JvmStatic
		fun newInstanceWithFilter(
			fromTime: Long,
			toTime: Long,
			period: UsagePeriod,
			isMobileActive: Boolean,
			isWifiActive: Boolean,
			isRoamingActive: Boolean,
			isNotRoamingActive: Boolean,
			isDownloadActive: Boolean,
			isUploadActive: Boolean
		): AppUsageFragment {
			val fragment = AppUsageFragment()
			val bundle = Bundle()
			bundle.putLong(ARG_FROM_TIME, fromTime)
			bundle.putLong(ARG_TO_TIME, toTime)
			bundle.putInt(ARG_PERIOD, period.ordinal)
			bundle.putBoolean(ARG_OVERRIDE_FILTER, true)
			bundle.putBoolean(ARG_IS_MOBILE_ACTIVE, isMobileActive)
			bundle.putBoolean(ARG_IS_WIFI_ACTIVE, isWifiActive)
			bundle.putBoolean(ARG_IS_ROAMING_ACTIVE, isRoamingActive)
			bundle.putBoolean(ARG_IS_NOT_ROAMING_ACTIVE, isNotRoamingActive)
			bundle.putBoolean(ARG_IS_DOWNLOAD_ACTIVE, isDownloadActive)
			bundle.putBoolean(ARG_IS_UPLOAD_ACTIVE, isUploadActive)
			fragment.arguments = bundle
			return fragment
		}
	}

	/* -------------------------------------------- ]|[ ---------------------------------------- */

	lateinit var firebaseAnalyticsHelper: FirebaseAnalyticsHelper
}
