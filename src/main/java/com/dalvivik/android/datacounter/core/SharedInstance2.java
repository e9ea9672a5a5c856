/*
 * Holds one eagerly created instance, and the private constructor blocks creation from outside the
 * class.
 */
package com.dalvivik.android.datacounter.core;

public final class SharedInstance2 {

    public static final SharedInstance2 instance = new SharedInstance2();

    private SharedInstance2() {
    }
}
