/*
 * Groups network usage into one wifi DataUsage and one DataUsage per mobile subscriber, held in
 * insertion order in a LinkedHashMap. addBucket fills these entries, and prepareUsage only creates
 * empty ones. Each getter either sums one DataUsage figure across all subscribers or reads it from
 * the wifi entry, returning 0 when there is no wifi entry. startTime and endTime are overwritten
 * by each non-null bucket, so they hold the last bucket's range. equals and hashCode use the start
 * time, the wifi usage and the mobile values in order, and ignore subscriber keys and end time.
 */
package app.usage2;

import android.app.usage.NetworkStats;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import logging.Logger;

public class DeviceDataUsage {
    public long endTime;
    /**
     * Raw map from subscriber id to DataUsage. Its insertion order matters because equals and
     * hashCode walk the values in that order.
     */
    protected LinkedHashMap mobileUsageMap;
    public long startTime;
    /**
     * Null until a wifi bucket, or prepareUsage with type 1, creates it; the wifi getters return 0
     * while it is null.
     */
    protected DataUsage wifiUsage;

    public DeviceDataUsage() {
        this.mobileUsageMap = new LinkedHashMap();
    }

    // network type 0 is mobile (keyed per subscriber), 1 is wifi
    public void addBucket(NetworkStats.Bucket bucket, int networkType, String subscriberId) {
        if (bucket == null) {
            return;
        }
        // Set on every non-null bucket, even one with an unknown network type, so only the last
        // bucket's range survives.
        this.startTime = bucket.getStartTimeStamp();
        this.endTime = bucket.getEndTimeStamp();

        if (networkType == 0) {
            DataUsage dataUsage = (DataUsage) this.mobileUsageMap.get(subscriberId);
            // The first bucket for a subscriber creates its entry, and later buckets for the same
            // id add to it.
            if (dataUsage == null) {
                dataUsage = new DataUsage();
                this.mobileUsageMap.put(subscriberId, dataUsage);
            }
            dataUsage.addBucket(bucket);
        } else if (networkType == 1) {
            if (this.wifiUsage == null) {
                this.wifiUsage = new DataUsage();
            }
            this.wifiUsage.addBucket(bucket);
        } else {
            // Unknown types are logged and their bytes dropped, but the time range has already
            // been updated.
            Logger.log("Got unknown network type [%s].", networkType);
        }
    }

    /**
     * Creates the empty entry for the network type without adding bytes, so the subscriber or wifi
     * entry shows up in the map and in toString. It returns false on every path.
     */
    public boolean prepareUsage(int networkType, String subscriberId) {
        if (networkType == 0) {
            DataUsage usage = (DataUsage) this.mobileUsageMap.get(subscriberId);
            if (usage == null) {
                usage = new DataUsage();
                this.mobileUsageMap.put(subscriberId, usage);
            }
            return false;
        } else if (networkType == 1) {
            if (this.wifiUsage == null) {
                this.wifiUsage = new DataUsage();
            }
            return false;
        } else {
            Logger.log("Got unknown network type [%s].", networkType);
            return false;
        }
    }

    public long getRoamingRxBytes() {
        // Roaming receive bytes summed over every subscriber; an empty map gives 0.
        Iterator it = this.mobileUsageMap.values().iterator();
        long j = 0;
        while (it.hasNext()) {
            j += ((DataUsage) it.next()).getRxBytesRoaming();
        }
        return j;
    }

    public long getHomeRxBytes() {
        Iterator it = this.mobileUsageMap.values().iterator();
        long j = 0;
        while (it.hasNext()) {
            // Each subscriber's home figure includes its "all"-state receive bytes as well as its
            // non-roaming ones.
            j += ((DataUsage) it.next()).getRxBytesOnHome();
        }
        return j;
    }

    public long getTotalRxBytes() {
        Iterator it = this.mobileUsageMap.values().iterator();
        long j = 0;
        while (it.hasNext()) {
            j += ((DataUsage) it.next()).getTotalRxBytes();
        }
        return j;
    }

    @Override
    public boolean equals(Object obj) {
        Iterator it;
        Iterator it2;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceDataUsage)) {
            return false;
        }

        DeviceDataUsage other = (DeviceDataUsage) obj;
        // endTime is not compared, so two usages that differ only in end time are equal.
        if (this.startTime != other.startTime) {
            return false;
        }
        DataUsage dataUsage = this.wifiUsage;

        if (dataUsage != null ? !dataUsage.equals(other.wifiUsage) : other.wifiUsage != null) {
            return false;
        }

        LinkedHashMap mobileUsage = this.mobileUsageMap;
        if ((mobileUsage == null && other.mobileUsageMap != null) || (mobileUsage != null && other.mobileUsageMap == null)) {
            return false;
        }

        // compares the mobile usages in insertion order
        it = this.mobileUsageMap.values().iterator();
        it2 = other.mobileUsageMap.values().iterator();
        while (it.hasNext() && it2.hasNext()) {
            if (!((DataUsage) it.next()).equals((DataUsage) it2.next())) {
                return false;
            }
        }
        // Equal only when both iterators run out together, so maps with different entry counts
        // differ even if their shared prefix matches.
        return it.hasNext() == it2.hasNext();
    }

    public long getWifiRxBytes() {
        DataUsage dataUsage = this.wifiUsage;
        if (dataUsage != null) {
            return dataUsage.getTotalRxBytes();
        }
        return 0L;
    }

    /**
     * Returns the live map rather than a copy, so changes made through it affect this object's
     * totals.
     */
    public Map getMobileUsageMap() {
        return this.mobileUsageMap;
    }

    public long getRoamingBytes() {
        Iterator it = this.mobileUsageMap.values().iterator();
        long j = 0;
        while (it.hasNext()) {
            j += ((DataUsage) it.next()).getBytesRoaming();
        }
        return j;
    }

    @Override
    public int hashCode() {
        long j = this.startTime;
        int i = (int) (j ^ (j >>> 32));
        DataUsage dataUsage = this.wifiUsage;
        int hashCode = dataUsage != null ? dataUsage.hashCode() : 0;
        LinkedHashMap linkedHashMap = this.mobileUsageMap;
        // Wraps the values in an ArrayList so the order-sensitive list hash matches the
        // order-based equals. With startTime hash i, wifi hash w and list hash l, the result is
        // 31*(31*i+w)+l.
        return (31 * ((31 * i) + hashCode)) + (linkedHashMap != null ? new ArrayList(linkedHashMap.values()).hashCode() : 0);
    }

    public long getBytesNotRoamingYes() {
        Iterator it = this.mobileUsageMap.values().iterator();
        long j = 0;
        while (it.hasNext()) {
            // Sums rx and tx from the not-roaming and "all" counters across all subscribers.
            j += ((DataUsage) it.next()).getBytesNotRoamingYes();
        }
        return j;
    }

    public long getTotalBytes() {
        Iterator it = this.mobileUsageMap.values().iterator();
        long j = 0;
        while (it.hasNext()) {
            j += ((DataUsage) it.next()).getTotalBytes();
        }
        return j;
    }

    public long getWifiTotalBytes() {
        DataUsage dataUsage = this.wifiUsage;
        if (dataUsage != null) {
            return dataUsage.getTotalBytes();
        }
        return 0L;
    }

    public long getTxBytesRoaming() {
        Iterator it = this.mobileUsageMap.values().iterator();
        long j = 0;
        while (it.hasNext()) {
            j += ((DataUsage) it.next()).getTxBytesRoaming();
        }
        return j;
    }

    public long getTxBytesNoRoaming() {
        Iterator it = this.mobileUsageMap.values().iterator();
        long j = 0;
        while (it.hasNext()) {
            j += ((DataUsage) it.next()).getTxBytesNoRoaming();
        }
        return j;
    }

    public long getTxBytesTotal() {
        Iterator it = this.mobileUsageMap.values().iterator();
        long j = 0;
        while (it.hasNext()) {
            // Uses getTxBytesSum, which adds all three transmit counters of each subscriber.
            j += ((DataUsage) it.next()).getTxBytesSum();
        }
        return j;
    }

    public long getWifiTxBytes() {
        DataUsage dataUsage = this.wifiUsage;
        if (dataUsage != null) {
            return dataUsage.getTxBytesSum();
        }
        return 0L;
    }

    public boolean hasRoamingData() {
        // Stops at the first subscriber with positive roaming bytes; an empty map yields false.
        for (DataUsage dataUsage : (Collection<DataUsage>) this.mobileUsageMap.values()) {
            if (dataUsage.hasRoamingData()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasMobileData() {
        return hasNonYesRoamingData() || hasRoamingData();
    }

    public boolean hasNonYesRoamingData() {
        for (DataUsage dataUsage : (Collection<DataUsage>) this.mobileUsageMap.values()) {
            if (dataUsage.hasNonYesRoamingData()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasAnyData() {
        // True if any mobile subscriber or the wifi entry has a positive byte total.
        return hasMobileData() || hasWifiData();
    }

    public boolean hasWifiData() {
        DataUsage dataUsage = this.wifiUsage;
        // A wifi entry created by prepareUsage but never given bytes still gives false here.
        return dataUsage != null && dataUsage.getTotalBytes() > 0;
    }

    @Override
    public String toString() {
        return "DeviceDataUsage{timeStart=" + this.startTime + ", timeEnd=" + this.endTime + ", wifiDataUsage=" + this.wifiUsage + ", mobileDataUsageMap=" + this.mobileUsageMap + '}';
    }
}
