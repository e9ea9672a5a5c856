package app.datausage.repository

import calendar.time.TimeRange
import com.bravodor.feature.datausage.domain.model.DataTransfer
import com.bravodor.feature.datausage.domain.model.DataUsage
import com.bravodor.feature.datausage.domain.model.DataUsageSnapshot
import com.bravodor.feature.datausage.domain.model.ProcessUid
import com.bravodor.feature.datausage.domain.model.RoamingFlag

/**
 * Collects the time range and traffic of one uid's stats bucket into a [DataUsageSnapshot].
 * Traffic is filed by its roaming flag: roaming, not roaming, or (unknown) overall.
 */
class DataCollectionHelper private constructor(private val uid: Int) {
    private var timeRange: TimeRange = TimeRange.empty
    private var roaming: DataTransfer = DataTransfer.ZERO
    private var notRoaming: DataTransfer = DataTransfer.ZERO
    private var all: DataTransfer = DataTransfer.ZERO

    fun setTimeRange(start: Long, end: Long) {
        timeRange = TimeRange(start, end)
    }

    fun addUsage(usage: DataTransfer, roaming: RoamingFlag) {
        when (roaming) {
            RoamingFlag.ROAMING -> this.roaming += usage
            RoamingFlag.NOT_ROAMING -> notRoaming += usage
            else -> all += usage
        }
    }

    private fun build(): DataUsageSnapshot = DataUsageSnapshot(
        uid = ProcessUid(uid),
        timeRange = timeRange,
        usage = DataUsage(
            transferredOnRoaming = roaming,
            transferredOnNonRoaming = notRoaming,
            transferredOnAll = all,
        ),
    )

    companion object {
        fun buildSnapshot(uid: Int, block: DataCollectionHelper.() -> Unit): DataUsageSnapshot =
            DataCollectionHelper(uid).apply(block).build()
    }
}
