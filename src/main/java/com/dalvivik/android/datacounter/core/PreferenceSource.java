package com.dalvivik.android.datacounter.core;

import java.util.List;
import java.util.Set;

/**
 * Keyed read access to settings. The raw List and Set types leave element types unchecked, so
 * callers cast.
 */
interface PreferenceSource {

    List getStringArray(String key);

    boolean containsKey(String key);

    Set getAllKeys();

    String getString(String key);

    Long getLong(String key);

    Boolean getBoolean(String key);

    PreferenceSource getSubsection(String key);

    List getList(String key);

    List getStringList(String key);
}
