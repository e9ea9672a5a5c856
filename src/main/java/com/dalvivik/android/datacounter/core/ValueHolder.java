package com.dalvivik.android.datacounter.core;

/**
 * Mutable int holder.
 */
public final class ValueHolder {
    public int value;
}
