/*
 * Loads network usage per period and keeps a local copy of the stored filter state. The
 * constructor starts collecting the filter repository's flow, so filterState is null until the
 * first emission. getUsageRecords returns a new LiveData at once and fills it from a background
 * thread, where fetchUsageRecords builds calendar intervals and queries NetworkUsageReader once
 * per interval. Filter changes are written back to the repository, and the local copy only changes
 * when the flow emits the saved value.
 */
package app.main

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datausage.filter.FilterState
import app.datausage.filter.data.FilterStateRepository
import app.usage2.DeviceDataUsage as NetworkUsage
import app.netusage.NetworkUsageReader
import kotlinx.coroutines.launch
import settings.AppSettings
import timber.log.Timber
import java.util.Calendar

class DataUsageViewModel : ViewModel {
    private var filterState: FilterState? = null
    private val context: Context
    private val networkStatsRepository: NetworkUsageReader
    private val filterStateRepository: FilterStateRepository

    constructor(
        application: Context,
        networkStatsRepository: NetworkUsageReader,
        filterStateRepository: FilterStateRepository,
    ) {
        context = application
        this.networkStatsRepository = networkStatsRepository
        this.filterStateRepository = filterStateRepository
        // Runs for as long as viewModelScope lives, so the copy follows every later repository
        // update, including the ones written by saveFilterState.
        viewModelScope.launch {
            filterStateRepository.observeFilterState()
                .collect {
                    this@DataUsageViewModel.filterState = it
                }
        }
    }

    private fun saveFilterState(filterState: FilterState) {
        viewModelScope.launch {
            filterStateRepository.updateFilterState(filterState = filterState)
        }
    }

    fun getUsageRecords(
        allDevice: Boolean,
        period: Int,
        offset: Int,
        numberOfIntervals: Int,
        subscriberIds: Array<String>?
    ): LiveData<List<NetworkUsage>> {
        // Each call makes a new LiveData that gets at most one value. The worker thread uses
        // postValue because setValue is allowed only on the main thread.
        val oreoData: MutableLiveData<List<NetworkUsage>> = MutableLiveData()
        Thread {
            fetchUsageRecords(
                period,
                offset,
                numberOfIntervals,
                oreoData,
                this,
                subscriberIds,
                allDevice
            )
        }.start()
        return oreoData
    }

    /**
     * Records come out newest first: each branch starts offset periods back from the current
     * period, queries one interval, then steps back one period. A periodIndex other than -1, 1, 2,
     * 3 or 6 matches no branch, so nothing is posted and the LiveData never gets a value.
     */
    private fun fetchUsageRecords(
        periodIndex: Int,
        offset: Int,
        numberOfIntervals: Int,
        oreoData: MutableLiveData<List<NetworkUsage>>,
        dataUsageViewModel: DataUsageViewModel,
        subscriberIds: Array<String>?,
        deviceStats: Boolean
    ) {
        // Truncated to local midnight so that every interval boundary below falls on 00:00:00.000
        // of a day.
        val cal = Calendar.getInstance()
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        var stats: NetworkUsage
        val data: MutableList<NetworkUsage>
        when (periodIndex) {
            // Whole history as a single record
            -1 -> {
                data = ArrayList()
                // A single query running from Long.MIN_VALUE with a null end, so this list always
                // holds exactly one record.
                stats = networkStatsRepository
                    .getAllDeviceUsage(subscriberIds, deviceStats, Long.MIN_VALUE, null)
                data.add(stats)
                oreoData.postValue(data)
            }

            // Daily intervals
            6 -> {
                // Example with offset 1 and numberOfIntervals 2: the first query covers yesterday
                // 00:00 to 23:59:59.999, and the second covers the whole day before that.
                cal.add(Calendar.DAY_OF_YEAR, -offset)
                data = ArrayList()
                for (i in 0..<numberOfIntervals) {
                    val startMillis = cal.timeInMillis
                    cal.add(Calendar.DAY_OF_YEAR, 1)
                    // Ending one millisecond before the next interval starts means adjacent
                    // intervals never share a timestamp.
                    val endMillis = cal.timeInMillis - 1
                    data.add(
                        networkStatsRepository
                            .getAllDeviceUsage(subscriberIds, deviceStats, startMillis, endMillis)
                    )
                    // Minus two because the cursor was already moved one day forward to get
                    // endMillis, so the net move is one day back.
                    cal.add(Calendar.DAY_OF_YEAR, -2)
                }
                oreoData.postValue(data)
            }

            // Weekly intervals
            3 -> {
                // The week start follows the app setting. firstDayOfWeek is set before DAY_OF_WEEK
                // so that the field resolves within a week that begins on that day.
                val firstDayU = if (AppSettings.getInstance(dataUsageViewModel.context)
                        .shouldUseMondayAsFirstDay()
                ) Calendar.MONDAY else Calendar.SUNDAY
                cal.firstDayOfWeek = firstDayU
                cal[Calendar.DAY_OF_WEEK] = firstDayU
                // If the chosen start day lies after the current moment, step back seven days so
                // the first interval never starts in the future.
                if (cal.after(Calendar.getInstance())) {
                    cal[Calendar.DAY_OF_YEAR] = cal[Calendar.DAY_OF_YEAR] - 7
                }
                cal.add(Calendar.WEEK_OF_YEAR, -offset)
                data = ArrayList()
                for (i in 0..<numberOfIntervals) {
                    val startMillis = cal.timeInMillis
                    cal.add(Calendar.WEEK_OF_YEAR, 1)
                    val endMillis = cal.timeInMillis - 1

                    data.add(
                        networkStatsRepository.getAllDeviceUsage(
                            subscriberIds,
                            deviceStats,
                            startMillis,
                            endMillis
                        )
                    )
                    cal.add(Calendar.WEEK_OF_YEAR, -2)
                }
                oreoData.postValue(data)
            }

            // Monthly intervals
            2 -> {
                // Day 1 of the current month. With offset 0, the first record covers this whole
                // month, including days that have not happened yet.
                cal[Calendar.DAY_OF_MONTH] = 1
                cal.add(Calendar.MONTH, -offset)
                data = ArrayList()
                for (i in 0..<numberOfIntervals) {
                    val startMillis = cal.timeInMillis
                    cal.add(Calendar.MONTH, 1)
                    val endMillis = cal.timeInMillis - 1
                    data.add(
                        networkStatsRepository.getAllDeviceUsage(
                            subscriberIds,
                            deviceStats,
                            startMillis,
                            endMillis
                        )
                    )
                    cal.add(Calendar.MONTH, -2)
                }
                oreoData.postValue(data)
            }

            // Yearly intervals
            1 -> {
                cal[Calendar.DAY_OF_YEAR] = 1
                cal.add(Calendar.YEAR, -offset)
                data = ArrayList()
                for (i in 0..<numberOfIntervals) {
                    val startMillis = cal.timeInMillis
                    cal.add(Calendar.YEAR, 1)
                    val endMillis = cal.timeInMillis - 1
                    data.add(
                        networkStatsRepository.getAllDeviceUsage(
                            subscriberIds,
                            deviceStats,
                            startMillis,
                            endMillis
                        )
                    )
                    cal.add(Calendar.YEAR, -2)
                }
                oreoData.postValue(data)
            }
        }
    }

    fun getFilterState(): FilterState? {
        Timber.d("filterState:%s", filterState)
        return filterState
    }

    /**
     * Like the other select methods, this does nothing while filterState is null; otherwise it
     * saves the copy returned by toggleUpload.
     */
    fun selectToday() {
        filterState?.let { saveFilterState(it.toggleUpload()) }
    }

    fun selectWeek() {
        filterState?.let { saveFilterState(it.toggleWifi()) }
    }

    fun selectMonth() {
        filterState?.let { saveFilterState(it.withRoaming()) }
    }

    fun selectQuarter() {
        filterState?.let { saveFilterState(it.withNotRoaming()) }
    }

    fun selectHalfYear() {
        filterState?.let { saveFilterState(it.toggleDownload()) }
    }

    fun selectYear() {
        filterState?.let { saveFilterState(it.toggleMobile()) }
    }
}
