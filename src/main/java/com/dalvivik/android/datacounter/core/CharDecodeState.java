/*
 * Seven public mutable fields with no behavior, read and written directly by whatever code holds
 * an instance.
 */
package com.dalvivik.android.datacounter.core;

public final class CharDecodeState {
   public int index;
   public char keyChar;
   public int marker;
   public int groupCount;
   public int pendingLength;
   public int startAt;
   public char limit;
}
