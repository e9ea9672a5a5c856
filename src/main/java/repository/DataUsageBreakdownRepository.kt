package repository

import com.bravodor.feature.datausage.domain.model.DataUsageBreakdown
import com.bravodor.feature.datausage.domain.model.TimeFrame
import kotlin.time.Instant

/**
 * Usage history split into periods of [TimeFrame] length, counted back from [end].
 */
interface DataUsageBreakdownRepository {
    suspend fun loadHistory(
        granularity: TimeFrame,
        span: Int,
        end: Instant,
        amount: Int,
        offset: Int,
    ): DataUsageBreakdown
}
