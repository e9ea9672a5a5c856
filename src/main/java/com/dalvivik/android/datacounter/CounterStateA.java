/*
 * Holds shared static status counters and a lock object; nothing here synchronizes the counters,
 * so updaters must lock stateLock themselves.
 */
package com.dalvivik.android.datacounter;

public abstract class CounterStateA {
    public static int pendingCount = 0;
    public static int retryCount = 0;
    public static int lastStatus;
    public static final Object stateLock = new Object();
}
