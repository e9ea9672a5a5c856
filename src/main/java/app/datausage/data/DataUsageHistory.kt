/*
 * Builds amount windows, each span calendar units long, by stepping backwards from an end instant.
 * Each window's usage total from DataUsageRepository is paired with its range in a
 * DataUsageBreakdown for the granularity. The window arithmetic runs on local date-times in the
 * TimeProvider's zone.
 */
package app.datausage.data

import repository.DataUsageBreakdownRepository
import repository.DataUsageRepository
import repository.usageSummary
import calendar.time.LocalDateTimeRange
import calendar.time.TimeProvider
import calendar.time.multiplyPeriod
import calendar.time.plusDatePeriod
import com.bravodor.feature.datausage.domain.model.DataUsageBreakdown
import com.bravodor.feature.datausage.domain.model.DataUsagePeriod
import com.bravodor.feature.datausage.domain.model.TimeFrame
import kotlin.time.Instant
import kotlinx.datetime.toLocalDateTime

public class DataUsageHistory(
    private val dataUsageRepository: DataUsageRepository,
    private val timeProvider: TimeProvider,
) : DataUsageBreakdownRepository {

    override suspend fun loadHistory(
        granularity: TimeFrame,
        span: Int,
        end: Instant,
        amount: Int,
        offset: Int,
    ): DataUsageBreakdown {
        val endDateTime = end.toLocalDateTime(timeProvider.timeZone())
        val interval = granularity.datePeriod
        val items = (0 until amount).map {
            // Window i starts span*i+offset intervals before endDateTime and ends span intervals
            // later. For example, daily granularity with span 1, offset 0 and end at 10 Jan 00:00
            // gives 10–11 Jan, then 9–10 Jan, then 8–9 Jan. An amount of 0 yields an empty list.
            val intervalStartDateTime = endDateTime
                .plusDatePeriod(interval.multiplyPeriod(span * it + offset).multiplyPeriod(-1))
            val intervalEndDateTime = intervalStartDateTime
                .plusDatePeriod(interval.multiplyPeriod(span))
            val interval = LocalDateTimeRange(intervalStartDateTime, intervalEndDateTime)
                .toTimeRange(timeProvider.timeZone())
            DataUsagePeriod(
                dataUsageRepository.usageSummary(interval).total,
                interval,
            )
        }

        return DataUsageBreakdown(granularity, items)
    }
}
