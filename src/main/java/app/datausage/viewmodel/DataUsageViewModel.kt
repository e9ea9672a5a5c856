/*
 * Builds the state for one app's usage detail screen from the navigation arguments held in
 * SavedStateHandle. Each loader launches its own coroutine in viewModelScope and merges its result
 * into a single MutableStateFlow through update, so loaders can finish in any order without
 * overwriting each other's fields. Most one-shot loaders store null or leave the field as it was
 * on failure, while the global usage and ad usage sections carry explicit Loading, Success or
 * error card states. refresh and onCollectionFinished rerun a subset of the loaders, and the
 * global usage observer replaces any earlier collector.
 */
package app.datausage.viewmodel

import zaldatix.GetZaldaTixUseCase
import app.datausage2.ProcessDataUsageLoader
import app.interception.Analytics
import analytics2.AdUsageEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.ApplicationRepository
import com.bravodor.feature.datausage.domain.model.Application
import com.bravodor.feature.datausage.domain.model.ProcessUid
import com.bravodor.feature.datausage.domain.model.TimeFrame
import app.traffic2.Environment
import datausage.usecase.GetAppUsageUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import calendar.time.TimeRange
import app.datausage.ui.LoadState
import usagecard.toCardState
import usagestats.GetAppTimeUsageOverviewUseCase
import usagestats.GetTotalDeviceUsageUseCase
import usagestats.GetUserTotalAppUsageUseCase

class DataUsageViewModel(
    savedStateHandle: SavedStateHandle,
    private val getUserTotalAppUsage: GetUserTotalAppUsageUseCase,
    private val getTotalDeviceUsageUseCase: GetTotalDeviceUsageUseCase,
    private val applicationsRepository: ApplicationRepository,
    private val getAppTimeUsageOverviewUseCase: GetAppTimeUsageOverviewUseCase,
    private val getGlobalAppUsageUseCase: GetAppUsageUseCase,
    private val dataCollectionHelper: Environment,
    private val getAIUsageBreakdownUseCase: ProcessDataUsageLoader,
    private val getZaldaTixUseCase: GetZaldaTixUseCase,
    private val analytics: Analytics
) : ViewModel() {
    /**
     * The "packageName" argument is read as an Int and wrapped as a uid; if it is absent,
     * ProcessUid.INVALID is used.
     */
    private val packageId: ProcessUid =
        savedStateHandle.get<Int>("packageName")?.let { ProcessUid(it) }
            ?: ProcessUid.INVALID

    /**
     * Each missing bound defaults to 0L, so with no arguments the range runs from 0 to 0.
     */
    private val timeRange: TimeRange =
        TimeRange(savedStateHandle.get<Long>("fromTime") ?: 0L, savedStateHandle.get<Long>("toTime") ?: 0L)

    /**
     * The period arrives as an ordinal into TimeFrame.entries, so 0 selects the first entry; if it
     * is absent, Weekly is used.
     */
    private val period: TimeFrame =
        savedStateHandle.get<Int>("period")?.let { TimeFrame.entries[it] } ?: TimeFrame.Weekly

    private val mutableState = MutableStateFlow(
        AppUsageDetailsState(
            timeFrame = period, timeRange = timeRange
        )
    )

    val uiState: StateFlow<AppUsageDetailsState> = mutableState.asStateFlow()

    /**
     * Holds the active global usage collector so that a new observe call can cancel it; otherwise
     * two collectors would both write globalAppUsage.
     */
    private var globalUsageJob: Job? = null


    /**
     * Launch order does not fix completion order, and each loader writes its own field.
     */
    init {
        loadApplication()
        loadDeviceUsage()
        loadUserAppUsage()
        loadAppTimeOverview()
        observeGlobalUsage()
        loadAiUsage()
        loadZaldaTix()
    }

    /**
     * If the uid does not resolve, Application.mock is used, so application is set once this
     * finishes.
     */
    private fun loadApplication() = viewModelScope.launch {
        val result = applicationsRepository.resolveUid(packageId.uid)
        mutableState.update { state ->
            state.copy(application = result ?: Application.mock)
        }
    }

    private fun loadDeviceUsage() = viewModelScope.launch {
        val result = getTotalDeviceUsageUseCase(timeRange)
        mutableState.update { it.copy(totalDeviceUsage = result.getOrNull()) }
    }

    private fun loadUserAppUsage() = viewModelScope.launch {
        val result = getUserTotalAppUsage(timeRange, packageId)
        // On failure the error is logged and userAppDataUsage is set to null.
        result.exceptionOrNull()?.let { Logger.logError(it, "Failed to load user app data usage") }
        mutableState.update { state ->
            println(result.getOrNull())
            state.copy(userAppDataUsage = result.getOrNull())
        }
    }

    private fun loadAppTimeOverview() = viewModelScope.launch {
        val result = getAppTimeUsageOverviewUseCase(packageId, timeRange, period)
        mutableState.update { it.copy(timeUsageOverview = result.getOrNull()) }
    }

    /**
     * Loading is set before subscribing. catch turns an upstream error into an error card state,
     * and each emission replaces the field with Success. The collector runs until it is cancelled.
     */
    private fun observeGlobalUsage() = viewModelScope.launch {
        mutableState.update { it.copy(globalAppUsage = LoadState.Loading) }
        getGlobalAppUsageUseCase.observeAppUsage(
            timeFrame = period,
            uid = packageId.uid
        ).catch { cause ->
            Logger.logError(cause, "Failed to load global app data usage")
            mutableState.update { it.copy(globalAppUsage = cause.toCardState()) }
        }.collect { globalUsage ->
            mutableState.update { it.copy(globalAppUsage = LoadState.Success(globalUsage)) }
        }
    }.also { job ->
        globalUsageJob?.cancel()
        // The previous collector is cancelled before the new job is stored, so only the latest
        // observer stays active.
        globalUsageJob = job
    }

    private fun loadAiUsage() = viewModelScope.launch {
        val result = getAIUsageBreakdownUseCase.loadMonthlyUsage(packageId.uid)
        result.exceptionOrNull()?.let { Logger.logError(it) }
        // On failure aiUsageBreakdown keeps its previous value, unlike the loaders above that set
        // their field to null.
        result.onSuccess { breakdown ->
            mutableState.update { it.copy(aiUsageBreakdown = breakdown) }
        }
    }

    private fun loadZaldaTix() = viewModelScope.launch {
        mutableState.update { it.copy(zaldaTixBreakdown = LoadState.Loading) }
        val result = getZaldaTixUseCase(packageId, period)
        // The analytics event is logged only when the ad usage loads successfully.
        val component = result.fold(
            onSuccess = { usage ->
                analytics.logEvent(AdUsageEvent.UsageDisplayed)
                LoadState.Success(usage)
            }, onFailure = { error ->
                Logger.logError(error, "Failed to load ads usage")
                error.toCardState()
            })
        mutableState.update { it.copy(zaldaTixBreakdown = component) }
    }

    /**
     * Application, device usage, user usage and time overview are not reloaded here.
     */
    fun refresh() {
        loadAiUsage()
        observeGlobalUsage()
        loadZaldaTix()
    }

    fun setMode(mode: AppUsageDetailsState.UsageMode) {
        mutableState.update { it.copy(mode = mode) }
    }

    fun onCollectionFinished() {
        // finishCollection is called before the three loaders are relaunched.
        dataCollectionHelper.finishCollection()
        observeGlobalUsage()
        loadAiUsage()
        loadZaldaTix()
    }
}
