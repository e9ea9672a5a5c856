/*
 * Builds a DeviceDataUsage for a time window from NetworkStatsManager, covering cellular and Wi-Fi
 * traffic. getAllDeviceUsage first queries cellular per subscriber id, using bucketed summaries
 * when dataSplitWithSim is set and one device-wide summary otherwise. If no ids were given or an
 * id query throws, it discards partial results and queries cellular with no subscriber. It then
 * queries Wi-Fi device-wide. Failures in those last two steps are logged instead of thrown.
 */
package app.netusage;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.usage2.DeviceDataUsage;
import crash.CrashReporter;
import logging.Logger;

public class NetworkUsageReader {

    private Map lookupA;
    private final Map lookupB;
    private final NetworkStatsManager statsManager;
    private final PackageManager packageManager;

    public NetworkUsageReader(Context context) {
        this.statsManager = (NetworkStatsManager) context.getSystemService("netstats");
        this.packageManager = context.getPackageManager();
        this.lookupA = new HashMap();
        this.lookupB = new HashMap();
    }

    /**
     * Reuses one Bucket that getNextBucket overwrites on each call, so each addBucket call sees
     * only the bucket just read. Closing in finally releases the query even if addBucket throws. A
     * failure to close is only logged, so it cannot replace that exception.
     */
    private void collectSummary(DeviceDataUsage dataUsage, int networkType, String subscriberId, long fromMillis, long toMillis, boolean nameLookupInProgress) throws RemoteException {
        NetworkStats stats = this.statsManager.querySummary(networkType, subscriberId, fromMillis, toMillis);
        if (stats != null) {
            try {
                NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                while (stats.hasNextBucket()) {
                    stats.getNextBucket(bucket);
                    dataUsage.addBucket(bucket, networkType, subscriberId);
                }
            } finally {
                try {
                    stats.close();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }
        if (nameLookupInProgress) {
            dataUsage.prepareUsage(networkType, subscriberId);
        }
    }

    private void collectDeviceSummary(DeviceDataUsage dataUsage, int networkType, String subscriberId, long fromMillis, long toMillis, boolean nameLookupInProgress) throws RemoteException {
        // querySummaryForDevice returns a single Bucket of device-wide totals, so there is nothing
        // to iterate or close.
        dataUsage.addBucket(this.statsManager.querySummaryForDevice(networkType, subscriberId, fromMillis, toMillis), networkType, subscriberId);
        if (nameLookupInProgress) {
            dataUsage.prepareUsage(networkType, subscriberId);
        }
    }

    /**
     * Queries cellular with a null subscriber. Security and remote failures are only logged, any
     * other exception is also sent to CrashReporter, and none of them propagates.
     */
    private void collectCellular(boolean dataSplitWithSim, DeviceDataUsage dataUsage, long fromMillis, long toMillis) {
        try {
            if (dataSplitWithSim) {
                Logger.debug("Trying without subscription split on roaming.");
                collectSummary(dataUsage, 0, null, fromMillis, toMillis, false);
            } else {
                Logger.debug("Trying without subscription *not* split on roaming.");
                collectDeviceSummary(dataUsage, 0, null, fromMillis, toMillis, false);
            }
        } catch (SecurityException e2) {
            Logger.warn(e2, "Got SecurityException while trying to get cell data.");
        } catch (RemoteException e3) {
            Logger.warn(e3, "Got RemoteException while trying to get cell data.");
        } catch (Exception e) {
            Logger.warn(e, "Got exception while trying to get cell data.");
            CrashReporter.report(e);

        }
    }

    /**
     * Follows the same pattern as collectCellular for network type 1, and is always device-wide.
     */
    private void collectWifi(DeviceDataUsage dataUsage, long fromHour, Long toHour, boolean nameLookupInProgress) {
        try {
            collectDeviceSummary(dataUsage, 1, null, fromHour, toHour, nameLookupInProgress);
        } catch (SecurityException e) {
            Logger.warn(e, "Got SecurityException while trying to get Wi-Fi data.");
        } catch (RemoteException e2) {
            Logger.warn(e2, "Got RemoteException while trying to get Wi-Fi data.");
        } catch (Exception e) {
            Logger.warn(e, "Got exception while trying to get Wi-Fi data.");
            CrashReporter.report(e);

        }
    }

    public DeviceDataUsage getAllDeviceUsage(String[] subscriberIds, boolean dataSplitWithSim, long startTimestamp, Long endTimestamp) {
        Logger.debug("About to getAllDeviceUsage %s, %b, %d, %d", subscriberIds, dataSplitWithSim, startTimestamp, endTimestamp);
        // Without a NetworkStatsManager the result is null rather than an empty usage, so callers
        // must handle null.
        if (this.statsManager == null) {
            return null;
        }
        DeviceDataUsage dataUsage = new DeviceDataUsage();
        // A null end means now, so the query runs from startTimestamp up to the current clock.
        Long resolvedEnd = endTimestamp == null ? Long.valueOf(System.currentTimeMillis()) : endTimestamp;
        // Cellular data is queried without a subscriber when no ids were given or querying them failed.
        boolean collectWithoutSubscription = true;
        try {
            if (subscriberIds != null && subscriberIds.length > 0) {
                for (String str : subscriberIds) {
                    // Blank ids are skipped, yet the flag is still cleared below, so an array
                    // holding only blank ids yields no cellular query.
                    if (!TextUtils.isEmpty(str)) {
                        if (dataSplitWithSim) {
                            collectSummary(dataUsage, 0, str, startTimestamp, resolvedEnd.longValue(), false);
                        } else {
                            collectDeviceSummary(dataUsage, 0, str, startTimestamp, resolvedEnd.longValue(), false);
                        }
                    }
                }
                // Reached only when no id query threw.
                collectWithoutSubscription = false;
            }
        } catch (Exception e2) {
            // A failing id drops the buckets already added for earlier ids, so the fallback below
            // starts over with no subscriber.
            dataUsage = new DeviceDataUsage();
        }
        if (collectWithoutSubscription) {
            collectCellular(dataSplitWithSim, dataUsage, startTimestamp, resolvedEnd.longValue());
        }
        collectWifi(dataUsage, startTimestamp, resolvedEnd, false);
        return dataUsage;
    }

}
