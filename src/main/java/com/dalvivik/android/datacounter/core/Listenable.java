/*
 * Exposes clearing, flushing, a count and a name, plus registering a JsonMap and unregistering a
 * JsonMapList.
 */
package com.dalvivik.android.datacounter.core;

public interface Listenable {
    void clear();
    void flush();

    int getCount();
    String getName();

    void register(JsonMap jsonMap);
    void unregister(JsonMapList jsonMapList);
}
