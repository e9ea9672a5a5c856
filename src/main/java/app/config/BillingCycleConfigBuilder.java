/*
 * Builds a BillingCycleConfig from fixed defaults: monthly cycle, start day 1, no anchor, label or
 * rollover, a 5 GiB limit, notifications on and not hidden.
 */
package app.config;

import com.dalvivik.android.datacounter.config.BillingCycleConfig;
import com.dalvivik.android.datacounter.legacy.model.BillingCycle;

public class BillingCycleConfigBuilder {

    /**
     * Binary unit, 1,048,576 × 1,024 = 1,073,741,824 bytes, while BYTES_PER_GB is the decimal
     * 1,000,000,000.
     */
    public static final long BYTES_PER_GIB = 1048576L * 1024L;
    public static final long BYTES_PER_GB = 1000000L * 1000L;
    private final Long anchorTimestamp = null;
    private final int startDay = 1;
    private final boolean rollover = false;
    /**
     * 5 × 1,073,741,824 = 5,368,709,120 bytes.
     */
    private final Long dataLimit = BYTES_PER_GIB * 5;
    private final String label = null;
    private final boolean notificationsEnabled = true;
    private final boolean hidden = false;
    private BillingCycle billingCycle = BillingCycle.Monthly;

    public BillingCycleConfig build() {
        return new BillingCycleConfig(billingCycle, anchorTimestamp, startDay, rollover, dataLimit, label, notificationsEnabled, hidden);
    }
}
