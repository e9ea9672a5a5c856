package com.dalvivik.android.datacounter.core;

/**
 * Mutable state holder.
 */
public final class CipherState {
    public int pos;
    public char key;
    public int count;
    public char mask;
}
