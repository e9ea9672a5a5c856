/*
 * Map-shaped access: the whole contents, one nested map by key, and removal by key.
 */
package com.dalvivik.android.datacounter.core;

import java.util.Map;

public interface ServiceContext {
    Map getAll();

    Map getMap(String key);

    void remove(String key);
}
