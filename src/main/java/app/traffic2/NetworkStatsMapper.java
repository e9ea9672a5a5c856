/*
 * Converts one Android NetworkStats bucket into a NetworkUsage for a caller-supplied id, carrying
 * over its byte counts and time range; the public toUsage only delegates to the private
 * createUsage.
 */
package app.traffic2;

import android.app.usage.NetworkStats;

public abstract class NetworkStatsMapper {

    public static final NetworkUsage toUsage(NetworkStats.Bucket bucket, String id) {
        return createUsage(bucket, id);
    }

    private static final NetworkUsage createUsage(NetworkStats.Bucket bucket, String id) {
        long write = bucket.getTxBytes();
        long read = bucket.getRxBytes();
        long end = bucket.getEndTimeStamp();
        long start = bucket.getStartTimeStamp();

        // Argument order matters: received bytes go before transmitted bytes, and the start
        // timestamp goes before the end.
        return new NetworkUsage(
                id,
                read,
                write,
                start,
                end
        );
    }
}
