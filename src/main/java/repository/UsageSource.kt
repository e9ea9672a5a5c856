package repository

import calendar.time.TimeRange
import com.bravodor.feature.datausage.domain.model.TimeFrame
import com.bravodor.feature.datausage.domain.model.TimeUsage

/**
 * Screen time per app, as the system's usage statistics count it.
 */
interface UsageSource {
    suspend fun queryUsage(timeFrame: TimeFrame, range: TimeRange): List<TimeUsage>
}
