/*
 * Static helpers for a two-level map, where each outer key holds an inner Map from child keys to
 * values. Each helper does nothing, or returns null, when the outer map or the child key is null.
 */
package com.dalvivik.android.datacounter.core;

import logging.Logger;

import java.util.HashMap;
import java.util.Map;

public class MapUpdater {
    static {
        Logger.tag(MapUpdater.class.getSimpleName());
    }

    /**
     * Creates the inner HashMap on first use, so putNested(m, "a", "x", 1) on an empty m leaves
     * {a={x=1}}; a null value is ignored and a non-Map already under key throws
     * ClassCastException.
     */
    public static void putNested(Map map, String key, Object childKey, Object value) {
        final Map mapLevel2;
        if (map != null && childKey != null && value != null) {
            if (map.containsKey(key)) {
                mapLevel2 = (Map) map.get(key);
            } else {
                mapLevel2 = new HashMap<>();
            }
            mapLevel2.put(childKey, value);

            map.put(key, mapLevel2);
        }
    }

    /**
     * Only the child entry goes; the inner map stays under key even when it becomes empty.
     */
    public static void removeNested(Map map, String key, Object childKey) {
        final Map mapLevel2;
        if (map != null && childKey != null && map.containsKey(key)) {
            mapLevel2 = (Map) map.get(key);
            mapLevel2.remove(childKey);
        }
    }

    public static Object getNested(Map map, String key, Object childKey) {
        // Returns null both for a missing child key and for a child key stored with null.
        if (map != null && childKey != null && map.containsKey(key) && ((Map)map.get(key)).containsKey(childKey)) {
            Map mapLevel2 = (Map) map.get(key);
            return mapLevel2.get(childKey);
        }
        return null;
    }
}
