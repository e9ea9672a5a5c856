/*
 * Static counter and index paired with a lock that callers must hold themselves.
 */
package com.dalvivik.android.datacounter;

public abstract class CounterStateE2 {
    public static final Object e2Lock = new Object();
    public static int e2Count = 0;
    public static int e2Index = 0;
}
