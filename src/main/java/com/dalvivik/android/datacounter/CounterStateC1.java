/*
 * Static counter paired with a lock that callers must hold themselves.
 */
package com.dalvivik.android.datacounter;

public abstract class CounterStateC1 {
    public static final Object c1Lock = new Object();
    public static int c1Count = 0;
}
