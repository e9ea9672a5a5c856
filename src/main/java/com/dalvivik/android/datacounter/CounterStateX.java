/*
 * Static counter paired with a lock that callers must hold themselves.
 */
package com.dalvivik.android.datacounter;

public abstract class CounterStateX {
    public static int x1Count = 0;
    public static final Object x1Lock = new Object();
}
