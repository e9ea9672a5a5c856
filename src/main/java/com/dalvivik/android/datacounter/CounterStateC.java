/*
 * Static refresh counter paired with a lock that callers must hold themselves.
 */
package com.dalvivik.android.datacounter;

public abstract class CounterStateC {
    public static final Object refreshLock = new Object();
    public static int refreshCount = 0;
}
