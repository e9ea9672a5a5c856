package com.dalvivik.android.datacounter.core;

// Holds an index
public final class IndexHolder {
    public int index;
}
