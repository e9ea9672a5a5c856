/*
 * Backs the data-plan form, which holds the limit as text, a GB/MB unit flag, a cycle type and a
 * cycle day, each in its own MutableStateFlow. These four are combined into one PlanConfigureState
 * for the UI. On creation, it follows the repository's saved plan and rewrites all four fields
 * whenever a non-null plan arrives, converting the stored byte limit into the chosen unit. Setters
 * change single fields. onNextButtonClicked converts the text back to bytes and saves a
 * DataPlanSettings, which the saved-plan collector then reflects back into the form.
 */
package com.dalvivik.android.datacounter.feature.plan.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.dalvivik.android.datacounter.utils.analytics.AnalyticsEvent
import com.dalvivik.android.datacounter.utils.analytics.AnalyticsParam
import com.dalvivik.android.datacounter.utils.analytics.AnalyticsValue
import com.dalvivik.android.datacounter.utils.analytics.FirebaseAnalyticsHelper
import com.dalvivik.android.datacounter.viewmodel.ApplicationAnalyticsViewModel
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.time.DayOfWeek
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import planmodel.CyclePlan
import planmodel.PlanConfigureState
import planproto.DataPlanSettings
import planrepository.DataPlanRepository
import planrepository.usesGigabytes

class PlanConfigureViewModel(
    application: Application,
    firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    private val planRepository: DataPlanRepository,
) :
    ApplicationAnalyticsViewModel(application, firebaseAnalyticsHelper) {

    private val savedPlan = planRepository.savedPlan()

    /**
     * Defaults show 1 GB, monthly, day 1 until a saved plan is emitted.
     */
    private val limitInput = MutableStateFlow("1")
    private val useGigabytes = MutableStateFlow(true)
    private val cyclePlan = MutableStateFlow(CyclePlan.Monthly)
    private val cycleDay = MutableStateFlow(1)

    /**
     * Stays null until the first combination is produced. The upstream is kept alive for 5 seconds
     * after the last subscriber leaves.
     */
    val stateFlow: StateFlow<PlanConfigureState?> =
        combine(limitInput, useGigabytes, cyclePlan, cycleDay) {
                limitInput,
                useGigabytes,
                cyclePlan,
                cycleDay,
            ->
            PlanConfigureState(
                limitInput = limitInput,
                useGigabytes = useGigabytes,
                cyclePlan = cyclePlan,
                cyclePlanTypes = CyclePlan.values().toList(),
                cycleDay = cycleDay,
            )
        }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5_000),
                null
            )

    init {
        viewModelScope.launch {
            // A null plan leaves the current fields untouched. Any later emission overwrites edits
            // the user has not yet saved.
            savedPlan.collectLatest { dataPlan ->
                if (dataPlan != null) {
                    val decimalFormat = DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT))
                    // The units are binary: 2^30 bytes per GB and 2^20 per MB.
                    val unit = if (usesGigabytes(dataPlan)) 1073741824L else 1048576L
                    val dataAmount = dataPlan.limit.toDouble() / unit

                    cycleDay.value = dataPlan.cycleDay
                    limitInput.value = decimalFormat.format(dataAmount)
                    useGigabytes.value = usesGigabytes(dataPlan)
                    // The cycle type is stored as an ordinal, and an out-of-range value throws
                    // here.
                    cyclePlan.value = CyclePlan.values()[dataPlan.cyclePlan]
                }
            }
        }
    }

    /**
     * Switching cycle type resets the day. Monthly sets it to 1, and Weekly sets it to
     * MONDAY.ordinal, which is 0. Daily keeps the current day. Each case logs its period.
     */
    fun setCyclePlan(cyclePlan: CyclePlan) {
        cycleDay.value = when (cyclePlan) {
            CyclePlan.Monthly -> {
                logEvent(AnalyticsEvent.set_data_limit_cycle, AnalyticsParam.period, AnalyticsValue.monthly)
                1
            }

            CyclePlan.Weekly -> {
                logEvent(AnalyticsEvent.set_data_limit_cycle, AnalyticsParam.period, AnalyticsValue.weekly)
                DayOfWeek.MONDAY.ordinal
            }

            CyclePlan.Daily -> {
                logEvent(AnalyticsEvent.set_data_limit_cycle, AnalyticsParam.period, AnalyticsValue.daily)
                cycleDay.value
            }
        }
        this.cyclePlan.value = cyclePlan
    }

    fun setUseGigabytes(useGigabytes: Boolean) {
        this.useGigabytes.value = useGigabytes
    }

    fun setCycleDay(cycleDay: Int) {
        this.cycleDay.value = cycleDay
    }

    fun setLimitInput(limit: String) {
        this.limitInput.value = limit
    }

    /**
     * Unparsable text aborts silently without saving. Input "1.5" with GB gives 1.5 × 1073741824 =
     * 1610612736 bytes, and any fractional byte is truncated by toLong. The limit-change event
     * fires whenever the new limit differs from the saved one, including when no plan is saved.
     */
    fun onNextButtonClicked() {
        viewModelScope.launch {
            val doubleValue = limitInput.value.toDoubleOrNull() ?: return@launch
            val unit = if (useGigabytes.value) 1073741824L else 1048576L
            val newLimit = (doubleValue * unit).toLong()
            if (planRepository.savedPlan().value?.limit != newLimit) logEvent(AnalyticsEvent.set_data_limit_field)

            planRepository.savePlan(
                DataPlanSettings.newBuilder()
                    .setCyclePlan(cyclePlan.value.ordinal)
                    .setLimit(newLimit)
                    .setCycleDay(cycleDay.value)
                    .build()
            )
        }
    }
}
