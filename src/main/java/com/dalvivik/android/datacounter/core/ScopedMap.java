/*
 * A Map that can hand back a nested ScopedMap for a given key.
 */
package com.dalvivik.android.datacounter.core;

import java.util.Map;

public interface ScopedMap extends Keyed, Map, MapTypes.MapLike {
    ScopedMap forKey(String key);
}
