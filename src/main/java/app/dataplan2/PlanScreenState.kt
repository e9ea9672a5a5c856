package app.dataplan2

import alerts2.AlertUIModel
import app.datausage.DataWarningState
import com.bravodor.feature.datausage.domain.model.ByteSize
import com.dalvivik.android.datacounter.legacy.model.BillingCycle
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

data class PlanScreenState(
    val usedBytes: ByteSize,
    val planBytes: ByteSize,
    val planStart: Long,
    val planBillingCycle: BillingCycle,
    private val currentTime: Long,
    val alertUIModels: List<AlertUIModel>,
    val dataWarningState: DataWarningState?
) {
    // Never goes below zero once the plan is used up
    val remainingBytes: ByteSize
        get() = maxOf(ByteSize.ZERO, planBytes.minus(usedBytes))
    val usedPercent: Int
        get() = usedBytes.percentOf(planBytes)
    /**
     * Not clamped like remainingBytes: this goes negative once currentTime passes the cycle end.
     */
    val remainingDays: Int
        get() = cycleDays - elapsedDays

    /**
     * Whole days, truncated: 36 hours after planStart gives 1. Counted on the default time zone's
     * wall clock, so a daylight-saving change does not lose or add a day.
     */
    val elapsedDays: Int
        get() = TimeUnit.MILLISECONDS
            .toDays(localMillis(currentTime) - localMillis(planStart)).toInt()

    private fun localMillis(time: Long): Long = time + TimeZone.getDefault().getOffset(time)

    /**
     * One cycle after planStart in the default time zone; Monthly from January 31 lands on the
     * last day of February.
     */
    fun getCycleEnd(): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = planStart
        when (planBillingCycle) {
            BillingCycle.Daily -> cal.add(Calendar.DATE, 1)
            BillingCycle.Weekly -> cal.add(Calendar.WEEK_OF_YEAR, 1)
            BillingCycle.Monthly -> cal.add(Calendar.MONTH, 1)
            BillingCycle.Yearly -> cal.add(Calendar.YEAR, 1)
            else -> Unit
        }
        return cal.timeInMillis
    }
    val cycleDays: Int
        get() = TimeUnit.MILLISECONDS
            .toDays(localMillis(getCycleEnd()) - localMillis(planStart)).toInt()
}
