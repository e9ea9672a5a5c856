package com.dalvivik.android.datacounter;

public abstract class SharedState {

    /**
     * The counters are plain ints, not atomic, so updates from several threads need a common
     * guard.
     */
    public static final Object lock = new Object();
    public static int pendingCount = 0;
    public static int activeCount = 0;

}
