package com.dalvivik.android.datacounter.core;

public final class CharPair {
    public int leftChar;

    public int index;

    public int rightChar;
}
