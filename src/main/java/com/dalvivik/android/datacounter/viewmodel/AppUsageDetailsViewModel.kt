/*
 * Loads one app's data-usage details for a chosen period and exposes them to the UI as a single
 * state flow. Six source flows (period, two data-collection flags, icon, local details and global
 * period usage) are combined into AppUsageDetailsUiState. loadAppUsage sets the period, fetches
 * the icon, builds local details from network and time stats, then keeps collecting global period
 * usage. The deep-link path first picks the package with the most bytes over the current week.
 * enableDataCollection reuses the package and period already in the state, so it only reloads
 * after a successful local load.
 */
package com.dalvivik.android.datacounter.viewmodel

import android.app.Application
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dalvivik.android.datacounter.utils.analytics.AnalyticsEvent
import com.dalvivik.android.datacounter.utils.analytics.FirebaseAnalyticsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import subscription.SubscriptionManager
import model.AppUsage
import model.UsageDetails
import model.UsagePeriod
import model.UsageResult
import datacollection.DataCollectionHelper
import repository.GlobalUsageRepository
import repository.NetworkStatsRepository
import repository.TimeStatsRepository
import settings.AppSettings
import utils.PackageUtils
import utils.SystemTime
import appusage.AppUsageDetailsUiState
import appusage.UsageCalculator
import utils.PeriodUtils
import filter.DefaultNetworkFilter
import flows.combine

class AppUsageDetailsViewModel(
    application: Application,
    private val packageUtils: PackageUtils,
    private val networkStatsRepository: NetworkStatsRepository,
    private val globalUsageRepository: GlobalUsageRepository,
    private val subscriptionManager: SubscriptionManager,
    private val timeStatsRepository: TimeStatsRepository,
    private val systemTime: SystemTime,
    private val appSettings: AppSettings,
    private val firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    private val dataCollectionHelper: DataCollectionHelper,
) : ApplicationAnalyticsViewModel(application, firebaseAnalyticsHelper) {

    /**
     * Toggled only through setDataCollectionEnabled and starts true; it is independent of the
     * settings-backed flag below.
     */
    private val dataCollectionEnabled = MutableStateFlow(true)

    /**
     * distinctUntilChanged stops repeated identical settings values from producing duplicate UI
     * states.
     */
    private val dataCollectionEnabledFlow = appSettings.shouldCollectDataLiveData().asFlow().distinctUntilChanged()
    private val appIconState = MutableStateFlow<Bitmap?>(null)
    /**
     * Null means not loaded yet; a failed Result carries errors such as "App not found".
     */
    private val usageResultState = MutableStateFlow<kotlin.Result<UsageDetails>?>(null)
    private val periodUsageState = MutableStateFlow<kotlin.Result<UsageResult>?>(null)
    private val selectedPeriodState = MutableStateFlow<UsagePeriod>(UsagePeriod.Total)

    /**
     * Any change in one source rebuilds the whole state, so the source order, the lambda
     * parameters and the constructor arguments must stay aligned.
     */
    val state: StateFlow<AppUsageDetailsUiState> = combine(
        selectedPeriodState,
        dataCollectionEnabled,
        dataCollectionEnabledFlow,
        appIconState,
        usageResultState,
        periodUsageState,
    ) {
        selectedPeriod,
        dataCollectionEnabledValue,
        isDataCollectionEnabled,
        appIcon,
        usageResult,
        periodUsage,
        ->
        AppUsageDetailsUiState(
            selectedPeriod,
            dataCollectionEnabledValue,
            isDataCollectionEnabled,
            appIcon,
            usageResult,
            periodUsage,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = AppUsageDetailsUiState.initial(),
    )

    /**
     * Load period usage from the global usage repository
     */
    private suspend fun loadPeriodUsage(packageName: String, period: UsagePeriod) {
        // collect suspends as long as the repository flow emits, so anything after this call in
        // the same coroutine waits for that flow to complete.
        globalUsageRepository.getPeriodUsage(packageName, period).distinctUntilChanged().collect {
            periodUsageState.value = it
        }
    }

    /**
     * Load usage from local data sources
     */
    private suspend fun loadLocalAppUsage(
        startTime: Long,
        endTime: Long,
        packageNameEncoded: String,
        period: UsagePeriod,
    ) {
        // Null when the package is absent from the network stats for this window; the caller still
        // goes on to load period usage.
        val appUsage = findUsageForPackage(startTime, endTime, packageNameEncoded)
        if (appUsage == null) {
            usageResultState.value = kotlin.Result.failure(Exception("App not found"))
            return
        }
        val totalUsage = timeStatsRepository.getUsage(packageNameEncoded, startTime, endTime, period)
        // Usage in the preceding period of the same length
        val diff = UsageCalculator.periodLength(period, systemTime.now())
        val previousUsage = timeStatsRepository.getUsage(packageNameEncoded, startTime - diff, startTime, period)
        val details = UsageCalculator.createDetails(
            appUsage,
            startTime,
            endTime,
            period,
            totalUsage,
            previousUsage,
        )
        usageResultState.value = kotlin.Result.success(details)
    }

    private fun findUsageForPackage(
        from: Long,
        to: Long,
        packageName: String,
    ): AppUsage? {
        // Matches the full encoded name, unlike the icon and period calls, which use the part
        // before the first colon; the first match wins.
        return getAppUsageList(from, to).firstOrNull { it.packageInfo.packageName == packageName }
    }

    private fun getAppUsageList(
        from: Long,
        to: Long,
    ): List<AppUsage> {
        // Only the first element of the returned pair, the per-app list, is used here.
        return networkStatsRepository.getAppUsage(
            subscriptionManager.subscriberId,
            from,
            DefaultNetworkFilter(),
            to,
        ).first
    }

    private fun findMostUsedPackage(from: Long, to: Long): String? {
        // Returns null on an empty list; the encoded package name is returned so it can be passed
        // straight to loadAppUsage.
        return getAppUsageList(from, to).maxByOrNull { it.totalBytes }?.packageInfo?.packageName
    }

    private fun requestAppIcon(packageName: String) {
        // Stays null when no icon is available.
        appIconState.value = packageUtils.getAppIcon(packageName)?.toBitmap()
    }

    fun setDataCollectionEnabled(enabled: Boolean) {
        // The event is logged on both enabling and disabling.
        firebaseAnalyticsHelper.logEvent(AnalyticsEvent.app_details_time_data)
        dataCollectionEnabled.value = enabled
    }

    fun enableDataCollection() {
        // The helper starts even when nothing has loaded; the reload is skipped if the usage
        // result is null or a failure.
        dataCollectionHelper.start()
        val packageName = state.value.usageResult?.getOrNull()?.packageName ?: return
        val period = state.value.period

        viewModelScope.launch(Dispatchers.IO) {
            // Resets period usage to not-loaded before collecting again.
            periodUsageState.emit(null)
            loadPeriodUsage(packageName, period)
        }
    }

    /**
     * Entry point to load the initial usage, from local data sources and the global usage repository
     */
    fun loadAppUsage(
        packageNameEncoded: String,
        startTime: Long,
        endTime: Long,
        period: UsagePeriod,
    ) {
        // For example, "pkg:5" becomes "pkg"; a name without a colon is used whole.
        val packageName = packageNameEncoded.split(":")[0]

        viewModelScope.launch(Dispatchers.IO) {
            // These steps run in order on one IO coroutine, and the last one keeps collecting.
            selectedPeriodState.value = period
            requestAppIcon(packageName)
            loadLocalAppUsage(startTime, endTime, packageNameEncoded, period)
            loadPeriodUsage(packageName, period)
        }
    }

    /**
     * Load usage of the app with the most data used in the current week, from the deep link view
     */
    fun loadAppUsageByDeeplink() {
        // The event is logged even if no package is found afterwards.
        logEvent(AnalyticsEvent.app_usage_screen_deep_link_view)

        val selectedPeriod = UsagePeriod.Week

        viewModelScope.launch(Dispatchers.IO) {
            val startTime = PeriodUtils.getStart(getApplication(), selectedPeriod)
            val endTime = systemTime.now()
            // Leaves the state unchanged when no app has usage in the window.
            val packageNameEncoded = findMostUsedPackage(startTime, endTime) ?: return@launch
            // loadAppUsage launches its own coroutine, so this one finishes right after.
            loadAppUsage(packageNameEncoded, startTime, endTime, selectedPeriod)
        }
    }
}
