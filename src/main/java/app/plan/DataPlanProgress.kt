/*
 * Summarizes progress through one billing cycle, as data used against the plan size and as time
 * elapsed against the cycle length. The current instant is fixed at construction, so the elapsed
 * and remaining durations stay the same on each read. Equality covers all four constructor values,
 * including the private ones.
 */
@file:OptIn(ExperimentalTime::class)

package app.plan

import calendar.time.TimeRange
import com.bravodor.feature.datausage.domain.model.ByteSize
import com.bravodor.feature.datausage.domain.model.TotalDataUsage
import com.bravodor.feature.datausage.domain.model.gigabytes
import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

class DataPlanProgress(
    private val cycleTimeRange: TimeRange,
    private val currentTime: Instant,
    val planDataSize: ByteSize,
    val cycleDataUsage: TotalDataUsage,
) {

    val usedFraction = cycleDataUsage.totalUsage.totalBytes.fractionOf(planDataSize)
    val remainingFraction = cycleDataUsage.wifiUsage.totalBytes.fractionOf(planDataSize)

    /**
     * A zero-length cycle yields 0f instead of dividing by zero; otherwise 15 days elapsed in a
     * 30-day cycle gives 0.5. The value is not clamped, so it exceeds 1 after the cycle ends.
     * elapsedTime can be read here before its declaration because it is a getter with no backing
     * field.
     */
    val timeFraction =
        if (cycleTimeRange.length.inWholeMilliseconds == 0L) 0f
        else (elapsedTime.inWholeMilliseconds.toFloat() / cycleTimeRange.length.inWholeMilliseconds)

    val elapsedTime: Duration
        get() = if (cycleTimeRange.isStartFinite()) {
            currentTime - cycleTimeRange.start
        } else {
            Duration.INFINITE
        }

    /**
     * Goes negative once currentTime is past the range end; an open-ended range gives
     * Duration.INFINITE.
     */
    val remainingTime: Duration
        get() = if (cycleTimeRange.isEndFinite()) {
            cycleTimeRange.endInclusive - currentTime
        } else {
            Duration.INFINITE
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataPlanProgress) return false

        if (cycleTimeRange != other.cycleTimeRange) return false
        if (currentTime != other.currentTime) return false
        if (planDataSize != other.planDataSize) return false
        if (cycleDataUsage != other.cycleDataUsage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cycleTimeRange.hashCode()
        result = 31 * result + currentTime.hashCode()
        result = 31 * result + planDataSize.hashCode()
        result = 31 * result + cycleDataUsage.hashCode()
        return result
    }

    override fun toString(): String {
        return "DataPlanProgress(cycleTimeRange=$cycleTimeRange, currentTime=$currentTime, planDataSize=$planDataSize, cycleDataUsage=$cycleDataUsage)"
    }


    companion object {
        private val default = DataPlanProgress(
            TimeRange.empty,
            Instant.fromEpochMilliseconds(0L),
            gigabytes(56),
            TotalDataUsage.zero,
        )
    }
}
