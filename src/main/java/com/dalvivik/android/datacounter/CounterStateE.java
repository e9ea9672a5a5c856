package com.dalvivik.android.datacounter;

/**
 * Static sample counters, flag and char bounds beside one lock.
 */
public abstract class CounterStateE {
    public static int sampleCount = 0;
    public static final Object sampleLock = new Object();
    public static byte sampleFlag = 0;
    public static int sampleIndex = 0;
    public static char sampleStart;
    public static char sampleEnd;
}
