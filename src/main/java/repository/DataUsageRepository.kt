package repository

import calendar.time.TimeRange
import com.bravodor.feature.datausage.domain.model.DataUsageSummary

/**
 * Traffic counted by the system for a time range, for one SIM ([subscriberId]; the undefined id
 * for all) and for Wi-Fi.
 */
interface DataUsageRepository {
    /**
     * Usage per app (one snapshot per uid and bucket).
     */
    suspend fun getDataUsage(range: TimeRange, subscriberId: String): DataUsageSummary

    /**
     * Usage of the whole device (one snapshot per network).
     */
    suspend fun getDataUsageList(range: TimeRange, subscriberId: String): DataUsageSummary
}
