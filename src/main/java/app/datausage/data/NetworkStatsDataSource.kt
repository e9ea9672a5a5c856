/*
 * Reads per-network data usage from NetworkStatsManager for a time range and subscriber, turning
 * platform buckets into DataUsageSnapshot values through DataCollectionHelper. getDataUsage
 * returns every per-uid bucket from querySummary, for Wi-Fi and then mobile. getDataUsageList
 * returns one device-wide snapshot per network type from querySummaryForDevice, falling back to
 * summing the per-uid buckets. Both run on the injected dispatcher, and each NetworkStats cursor
 * is closed once its buckets are copied into a list. A missing NetworkStatsManager or
 * NetworkType.None raises IllegalStateException.
 */
package app.datausage.data

import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.RemoteException
import androidx.core.content.ContextCompat
import app.datausage.network.NetworkType
import app.datausage.repository.DataCollectionHelper
import repository.DataUsageRepository
import calendar.time.TimeRange
import com.bravodor.feature.datausage.domain.model.DataTransfer
import com.bravodor.feature.datausage.domain.model.DataUsage
import com.bravodor.feature.datausage.domain.model.DataUsageSnapshot
import com.bravodor.feature.datausage.domain.model.DataUsageSummary
import com.bravodor.feature.datausage.domain.model.ProcessUid
import com.bravodor.feature.datausage.domain.model.RoamingFlag
import com.bravodor.feature.datausage.domain.model.SubscriberId
import com.bravodor.feature.datausage.domain.model.bytes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class NetworkStatsDataSource(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher
) : DataUsageRepository {
    /**
     * Nullable because the service lookup can yield nothing; each query checks it and throws
     * IllegalStateException when it is null.
     */
    private val networkStatsManager: NetworkStatsManager? =
        ContextCompat.getSystemService(context, NetworkStatsManager::class.java)

    override suspend fun getDataUsage(
        range: TimeRange,
        subscriberId: String
    ): DataUsageSummary = withContext(dispatcher) {
        val wifiUsage: List<DataUsageSnapshot> = queryBucketsWithContext(
            range,
            NetworkType.Wifi,
            subscriberId
        )
        val mobileUsage: List<DataUsageSnapshot> = queryBucketsWithContext(
            range,
            NetworkType.Mobile,
            subscriberId
        )
        DataUsageSummary(
            wifiUsage,
            mobileUsage
        )
    }

    /**
     * Each list in the returned summary holds exactly one snapshot, either the device summary or
     * the summed fallback.
     */
    override suspend fun getDataUsageList(
        range: TimeRange,
        subscriberId: String
    ): DataUsageSummary = withContext(dispatcher) {
        val wifiUsage: DataUsageSnapshot =
            queryFallbackWithRetry(range, NetworkType.Wifi, subscriberId)
        val mobileUsage: DataUsageSnapshot =
            queryFallbackWithRetry(range, NetworkType.Mobile, subscriberId)
        DataUsageSummary(
            listOf(wifiUsage), listOf(
                mobileUsage
            )
        )
    }

    /**
     * Adds all snapshot usages starting from DataUsage.ZERO, so two snapshots with usages A and B
     * give A + B, and an empty list gives zero with ProcessUid(0). The uid comes from the first
     * snapshot only, and the time range is the requested one rather than the buckets' own
     * timestamps.
     */
    private fun buildUsage(
        timeRange: TimeRange,
        list: List<DataUsageSnapshot>
    ): DataUsageSnapshot {
        val sumWithoutUid: DataUsage = list.fold(
            DataUsage.ZERO
        ) { sum, snapshot -> sum.plus(snapshot.usage) }
        val singleUid = list.firstOrNull()?.uid ?: ProcessUid(0)
        return DataUsageSnapshot(
            singleUid,
            timeRange,
            sumWithoutUid
        )
    }

    private fun toNetworkStatsType(type: NetworkType): Int {
        return when (type) {
            NetworkType.Wifi -> ConnectivityManager.TYPE_WIFI
            NetworkType.Mobile -> ConnectivityManager.TYPE_MOBILE
            NetworkType.None -> error("NetworkType.None is not supported for data usage queries")
        }
    }

    /**
     * Bucket roaming is read only from API 24 on, so older devices report UNKNOWN. ROAMING_ALL
     * also maps to UNKNOWN, and any other value throws.
     */
    private fun toRoamingState(bucket: NetworkStats.Bucket): RoamingFlag {
        return when (Build.VERSION.SDK_INT >= 24) {
            true -> when (bucket.roaming) {
                NetworkStats.Bucket.ROAMING_YES -> RoamingFlag.ROAMING
                NetworkStats.Bucket.ROAMING_NO -> RoamingFlag.NOT_ROAMING
                NetworkStats.Bucket.ROAMING_ALL -> RoamingFlag.UNKNOWN
                else -> error("Unknown roaming state: ${bucket.roaming}")
            }

            else -> RoamingFlag.UNKNOWN
        }
    }

    private suspend fun queryBucketsWithContext(
        range: TimeRange,
        type: NetworkType,
        subscriberId: String
    ): List<DataUsageSnapshot> = withContext(dispatcher) {
        val startEpochMillis = range.start.toEpochMilliseconds()
        val endEpochMillis = range.endInclusive.toEpochMilliseconds()

        // A subscriber id that takeIfDefined rejects is passed to the platform query as null.
        val summaryStats = networkStatsManager?.querySummary(
            toNetworkStatsType(type),
            SubscriberId(subscriberId).takeIfDefined()?.raw,
            startEpochMillis,
            endEpochMillis
        ) ?: error("NetworkStatsManager is not available or summary is null")

        // use closes the NetworkStats cursor even if reading a bucket throws, and only after all
        // buckets are copied into the list.
        summaryStats.use { it.toBucketSequence() }
    }

    // Falls back to summing the per-uid buckets when the device summary query is refused or fails.
    private suspend fun queryFallbackWithRetry(
        range: TimeRange,
        type: NetworkType,
        subscriberId: String
    ): DataUsageSnapshot {
        return try {
           querySummary(
                range = range,
                type = type,
                subscriberId = subscriberId
            )
        } catch (e: SecurityException) {
            // An IllegalStateException from querySummary, for example for a missing manager, is
            // not caught here and propagates to the caller.
            buildUsage(
                range,
                queryBucketsWithContext(
                    range,
                    type,
                    subscriberId
                )
            )

        } catch (e: RemoteException) {
            buildUsage(
                range,
                queryBucketsWithContext(
                    range,
                    type,
                    subscriberId
                )
            )
        }
    }

    @Throws(RemoteException::class)
    private fun querySummary(
        range: TimeRange,
        type: NetworkType,
        subscriberId: String
    ): DataUsageSnapshot {
        val startEpochMillis = range.start.toEpochMilliseconds()
        val endEpochMillis = range.endInclusive.toEpochMilliseconds()
        // querySummaryForDevice returns a single aggregated Bucket rather than a cursor, so there
        // is nothing to close here.
        val bucket = networkStatsManager?.querySummaryForDevice(
            toNetworkStatsType(type),
            SubscriberId(subscriberId).takeIfDefined()?.raw,
            startEpochMillis,
            endEpochMillis
        ) ?: error("NetworkStatsManager is not available or summary is null")
        return DataCollectionHelper.buildSnapshot(bucket.uid) { populateSnapshot(bucket,this) }
    }



    /**
     * The extension receiver is not used; all writes go to dataBuilder, which the caller passes as
     * the helper's own this. Upload bytes come first and download bytes second in DataTransfer.
     */
    private fun DataCollectionHelper.populateSnapshot(
        bucket: NetworkStats.Bucket,
        dataBuilder: DataCollectionHelper
    ) {
        dataBuilder.setTimeRange(bucket.startTimeStamp, bucket.endTimeStamp)
        dataBuilder.addUsage(
            usage = DataTransfer(
                bytes(bucket.txBytes),
                bytes(bucket.rxBytes)
            ),
            roaming = toRoamingState(bucket)
        )
    }

    private fun NetworkStats.toBucketSequence(): List<DataUsageSnapshot> {
        // generateSequence stops at the first null from nextBucket, and toList forces the whole
        // cursor to be read before the caller's use block closes it.
        return generateSequence { this.nextBucket() }
            .map { it.bucketToUsage() }
            .toList()
    }

    private fun NetworkStats.nextBucket(): NetworkStats.Bucket? {
        // A fresh Bucket is created on each call because getNextBucket fills the object passed in.
        // hasNextBucket is checked first, so a read is attempted only while buckets remain.
        val bucket = NetworkStats.Bucket()
        return if (hasNextBucket() && getNextBucket(bucket)) {
            bucket
        } else {
            null
        }
    }

    /**
     * Each bucket becomes one snapshot keyed by the bucket's uid, carrying that bucket's own start
     * and end timestamps.
     */
    private fun NetworkStats.Bucket.bucketToUsage(): DataUsageSnapshot {
        val usage = DataTransfer(
            bytes(txBytes),
            bytes(rxBytes)
        )

        return DataCollectionHelper.buildSnapshot(uid) { populateBucket(usage = usage, builder = this) }
    }

            private fun NetworkStats.Bucket.populateBucket(
                usage: DataTransfer,
                builder: DataCollectionHelper
            ) {
                    builder.setTimeRange(
                        startTimeStamp,
                        endTimeStamp
                    )
                    builder.addUsage(
                        usage = usage,
                        roaming = toRoamingState(this)
                    )

            }
}
