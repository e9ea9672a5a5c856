/*
 * Mutable holder for a char value and an int position, with no logic.
 */
package com.dalvivik.android.datacounter.core;

public final class CharCursor {
    public char value;
    public int position;
}
