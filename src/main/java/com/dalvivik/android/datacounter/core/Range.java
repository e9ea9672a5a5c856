/*
 * Two public int fields with no checks, so nothing keeps end at or after offset.
 */
package com.dalvivik.android.datacounter.core;

public final class Range {
   public int offset;
   public int end;
}
