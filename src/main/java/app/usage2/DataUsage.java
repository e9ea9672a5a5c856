/*
 * Accumulates received and transmitted byte counts from network stats buckets into three counters
 * per direction (roaming, not roaming, all), then sums them in different combinations. Among its
 * own methods only addBucket changes the counters; every getter and has-check reads them, so
 * results reflect all buckets added so far. Bytes counted under the "all" state go into the
 * non-roaming and home sums, while the roaming figures read only the roaming counters.
 */
package app.usage2;

import android.app.usage.NetworkStats;
import android.os.Build;

public class DataUsage {
    long rxBytesRoamingAll;

    long rxBytesRoamingNo;
    long rxBytesRoamingYes;
    /**
     * Set true by addBucket on API 24 and later and false before. It feeds only equals and
     * hashCode, so identical byte counts gathered on different API levels compare unequal.
     */
    private boolean roamingKnown = false;
    long txBytesRoamingAll;
    long txBytesRoamingNo;
    long txBytesRoamingYes;

    public void addBucket(NetworkStats.Bucket bucket) {
        // A null bucket is ignored and leaves the roamingKnown flag as it was.
        if (bucket == null) {
            return;
        }
        int i;
        // Before API 24 the bucket's roaming state is not read (getRoaming exists only from API
        // 24), so all its bytes go to the "all" counters.
        if (Build.VERSION.SDK_INT < 24) {
            this.roamingKnown = false;
            this.rxBytesRoamingAll += bucket.getRxBytes();
            this.txBytesRoamingAll += bucket.getTxBytes();
            return;
        }
        this.roamingKnown = true;

        // roaming state of the bucket: -1 all, 1 not roaming, 2 roaming
        i = bucket.getRoaming();
        // Any other roaming value is dropped: no counter changes, though roamingKnown has already
        // been set true.
        if (i == -1) {
            this.rxBytesRoamingAll += bucket.getRxBytes();
            this.txBytesRoamingAll += bucket.getTxBytes();
        } else if (i == 1) {
            this.rxBytesRoamingNo += bucket.getRxBytes();
            this.txBytesRoamingNo += bucket.getTxBytes();
        } else if (i == 2) {
            this.rxBytesRoamingYes += bucket.getRxBytes();
            this.txBytesRoamingYes += bucket.getTxBytes();
        }
    }

    public long getRxBytesOnHome() {
        // Example: No=100 and All=50 gives 150, with roaming bytes left out.
        return this.rxBytesRoamingNo + this.rxBytesRoamingAll;
    }

    public long getTotalRxBytes() {
        return (this.rxBytesRoamingNo + this.rxBytesRoamingYes) + this.rxBytesRoamingAll;
    }

    public long getRxBytesRoaming() {
        return this.rxBytesRoamingYes;
    }

    public long getRxBytesSum() {
        // Gives the same sum as getTotalRxBytes, across all three receive counters.
        return (this.rxBytesRoamingNo + this.rxBytesRoamingYes) + this.rxBytesRoamingAll;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataUsage)) return false;

        DataUsage dataUsage = (DataUsage) o;

        // Compares the flag and all six counters, the same fields that hashCode mixes.
        if (roamingKnown != dataUsage.roamingKnown) return false;
        if (rxBytesRoamingNo != dataUsage.rxBytesRoamingNo) return false;
        if (txBytesRoamingNo != dataUsage.txBytesRoamingNo) return false;
        if (rxBytesRoamingYes != dataUsage.rxBytesRoamingYes) return false;
        if (txBytesRoamingYes != dataUsage.txBytesRoamingYes) return false;
        if (rxBytesRoamingAll != dataUsage.rxBytesRoamingAll) return false;
        return txBytesRoamingAll == dataUsage.txBytesRoamingAll;
    }

    public long getBytesNotRoamingYes() {
        // Both directions outside roaming; for example, rx No=10, tx No=5, rx All=3 and tx All=2
        // gives 20.
        return ((this.rxBytesRoamingNo + this.txBytesRoamingNo) + this.rxBytesRoamingAll) + this.txBytesRoamingAll;
    }

    public long getTotalBytes() {
        return (((((this.rxBytesRoamingNo + this.txBytesRoamingNo) + this.rxBytesRoamingYes) + this.txBytesRoamingYes) + this.rxBytesRoamingAll) + this.txBytesRoamingAll);
    }

    public long getBytesRoaming() {
        return this.rxBytesRoamingYes + this.txBytesRoamingYes;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier hash seeded with 1 or 0 from the flag. Each long is folded to an
        // int by XORing its high and low halves.
        return (((((((((((((this.roamingKnown ? 1 : 0) * 31) +
        (int) (rxBytesRoamingNo ^ (rxBytesRoamingNo >>> 32))) * 31) +
        (int) (txBytesRoamingNo ^ (txBytesRoamingNo >>> 32))) * 31) +
        (int) (rxBytesRoamingYes ^ (rxBytesRoamingYes >>> 32))) * 31) +
        (int) (txBytesRoamingYes ^ (txBytesRoamingYes >>> 32))) * 31) +
        (int) (rxBytesRoamingAll ^ (rxBytesRoamingAll >>> 32))) * 31) +
        (int) (txBytesRoamingAll ^ (txBytesRoamingAll >>> 32)));
    }

    public long getTxBytesTotal() {
        return (this.txBytesRoamingNo + this.txBytesRoamingYes) + this.txBytesRoamingAll;
    }

    public long getTxBytesNoRoaming() {
        return this.txBytesRoamingNo + this.txBytesRoamingAll;
    }

    public long getTxBytesSum() {
        return (this.txBytesRoamingNo + this.txBytesRoamingYes) + this.txBytesRoamingAll;
    }

    public long getTxBytesRoaming() {
        return this.txBytesRoamingYes;
    }

    public boolean hasRoamingData() {
        // True only when roaming rx plus tx is positive, so all-zero roaming counters give false.
        return getBytesRoaming() > 0;
    }

    public boolean hasAnyData() {
        // Together the two checks cover all six counters.
        return hasRoamingData() || hasNonYesRoamingData();
    }

    public boolean hasNonYesRoamingData() {
        return getBytesNotRoamingYes() > 0;
    }

    @Override
    public String toString() {
        return "DataUsage{rxBytesRoamingNo=" + this.rxBytesRoamingNo + ", txBytesRoamingNo=" + this.txBytesRoamingNo + ", rxBytesRoamingYes=" + this.rxBytesRoamingYes + ", txBytesRoamingYes=" + this.txBytesRoamingYes + ", rxBytesRoamingAll=" + this.rxBytesRoamingAll + ", txBytesRoamingAll=" + this.txBytesRoamingAll + '}';
    }
}
