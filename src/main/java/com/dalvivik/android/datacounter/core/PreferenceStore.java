/*
 * Contract for storing, reading and removing String data under String keys.
 */
package com.dalvivik.android.datacounter.core;

public interface PreferenceStore
{
    void put(String key, String data);

    String get(final String key);

    void remove(String key);
}
