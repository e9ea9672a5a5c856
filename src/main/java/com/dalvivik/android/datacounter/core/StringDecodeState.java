package com.dalvivik.android.datacounter.core;

/**
 * Mutable holder for the key and iteration index during string decoding.
 */
public final class StringDecodeState {
    public int key;
    public int index;
}
