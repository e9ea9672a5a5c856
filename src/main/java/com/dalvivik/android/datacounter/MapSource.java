/*
 * Source of maps, either all entries or those for one key.
 */
package com.dalvivik.android.datacounter;

import java.util.Map;

/**
 * Returned maps are raw, so callers must cast their entries.
 */
public interface MapSource {
    Map getAll();

    Map getForKey(String key);
}
