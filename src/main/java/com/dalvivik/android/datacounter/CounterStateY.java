/*
 * Static counter and char flag paired with a lock that callers must hold themselves.
 */
package com.dalvivik.android.datacounter;

public abstract class CounterStateY {
    public static int yCount = 0;
    public static final Object yLock = new Object();
    public static char yFlag;
}
