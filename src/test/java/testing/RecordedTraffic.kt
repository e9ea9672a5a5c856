package testing

import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.net.INetworkStatsService
import android.net.NetworkTemplate
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Test helper: the traffic that NetworkStatsManager reports, as recorded by a test. Robolectric 4.18 has no
 * shadow for NetworkStatsManager, so these two shadows answer its queries from [records]; [AppTestRunner] installs them.
 */
object RecordedTraffic {
    class Record(val networkType: Int, val uid: Int, val start: Long, val end: Long, val rxBytes: Long, val txBytes: Long, val roaming: Boolean)

    val records = mutableListOf<Record>()

    /** Publishes a "netstats" service so that getSystemService gives a NetworkStatsManager (Robolectric publishes none). */
    fun install() {
        records.clear()
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService::class.java,
            ReflectionHelpers.createNullProxy(INetworkStatsService::class.java))
    }

    fun add(networkType: Int, rxBytes: Long, txBytes: Long, start: Long, end: Long = start + 1, uid: Int = NetworkStats.Bucket.UID_ALL, roaming: Boolean = false) {
        records += Record(networkType, uid, start, end, rxBytes, txBytes, roaming)
    }

    /** The records of one network type that lie in [from, to), one bucket each, optionally for one uid only. */
    fun buckets(networkType: Int, from: Long, to: Long, uid: Int? = null): List<NetworkStats.Bucket> =
        records.filter { it.networkType == networkType && it.start >= from && it.start < to && (uid == null || it.uid == uid) }
            .map { bucket(it.uid, it.start, it.end, it.rxBytes, it.txBytes, it.roaming) }

    fun bucket(uid: Int, start: Long, end: Long, rx: Long, tx: Long, roaming: Boolean = false): NetworkStats.Bucket =
        NetworkStats.Bucket().also {
            ReflectionHelpers.setField(it, "mUid", uid)
            ReflectionHelpers.setField(it, "mBeginTimeStamp", start)
            ReflectionHelpers.setField(it, "mEndTimeStamp", end)
            ReflectionHelpers.setField(it, "mRxBytes", rx)
            ReflectionHelpers.setField(it, "mTxBytes", tx)
            ReflectionHelpers.setField(it, "mRoaming", if (roaming) NetworkStats.Bucket.ROAMING_YES else NetworkStats.Bucket.ROAMING_NO)
        }

    fun stats(buckets: List<NetworkStats.Bucket>): NetworkStats {
        val stats = ReflectionHelpers.callConstructor(
            NetworkStats::class.java,
            ClassParameter.from(Context::class.java, null), ClassParameter.from(NetworkTemplate::class.java, null),
            ClassParameter.from(Int::class.javaPrimitiveType, 0), ClassParameter.from(Long::class.javaPrimitiveType, 0L),
            ClassParameter.from(Long::class.javaPrimitiveType, 0L), ClassParameter.from(INetworkStatsService::class.java, null),
        )
        org.robolectric.shadow.api.Shadow.extract<ShadowRecordedNetworkStats>(stats).buckets = buckets
        return stats
    }
}

@Implements(NetworkStatsManager::class)
class ShadowRecordedNetworkStatsManager {
    @Implementation
    fun querySummaryForDevice(networkType: Int, subscriberId: String?, start: Long, end: Long): NetworkStats.Bucket {
        val buckets = RecordedTraffic.buckets(networkType, start, end)
        return RecordedTraffic.bucket(NetworkStats.Bucket.UID_ALL, start, end, buckets.sumOf { it.rxBytes }, buckets.sumOf { it.txBytes })
    }

    /** One bucket per uid and roaming state, summed over the period, as the framework's summary gives. */
    @Implementation
    fun querySummary(networkType: Int, subscriberId: String?, start: Long, end: Long): NetworkStats =
        RecordedTraffic.stats(RecordedTraffic.buckets(networkType, start, end).groupBy { it.uid to it.roaming }.map { (key, list) ->
            RecordedTraffic.bucket(key.first, start, end, list.sumOf { it.rxBytes }, list.sumOf { it.txBytes }, key.second == NetworkStats.Bucket.ROAMING_YES)
        })

    @Implementation
    fun queryDetails(networkType: Int, subscriberId: String?, start: Long, end: Long): NetworkStats =
        RecordedTraffic.stats(RecordedTraffic.buckets(networkType, start, end))

    @Implementation
    fun queryDetailsForUid(networkType: Int, subscriberId: String?, start: Long, end: Long, uid: Int): NetworkStats =
        RecordedTraffic.stats(RecordedTraffic.buckets(networkType, start, end, uid))
}

@Implements(NetworkStats::class)
class ShadowRecordedNetworkStats {
    var buckets: List<NetworkStats.Bucket> = emptyList()
    private var next = 0

    @Implementation
    fun __constructor__(context: Context?, template: NetworkTemplate?, flags: Int, start: Long, end: Long, service: INetworkStatsService?) {
    }

    @Implementation
    fun hasNextBucket(): Boolean = next < buckets.size

    @Implementation
    fun getNextBucket(bucket: NetworkStats.Bucket): Boolean {
        if (next >= buckets.size) return false
        val from = buckets[next++]
        for (field in NetworkStats.Bucket::class.java.declaredFields) {
            if (java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
            field.isAccessible = true
            field.set(bucket, field.get(from))
        }
        return true
    }

    @Implementation
    fun close() {
    }
}
