package com.dalvivik.android.datacounter;

/**
    A class containing default values.
 */
public abstract class Defaults {

    /**
     * This is always null, so any use of it as a fallback must be null-checked.
     */
    public static final String unsetValue = null;

}
