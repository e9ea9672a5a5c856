/*
 * Exposes a held value with its time, whether it is set or empty, and a test against a key.
 */
package com.dalvivik.android.datacounter.core;

public interface AppUsageUiState {
   Object getValue();

   long getTime();

   boolean isSet();

   boolean isEmpty();

   boolean matches(Object k);
}
