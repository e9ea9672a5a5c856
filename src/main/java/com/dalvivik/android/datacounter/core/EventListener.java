/*
 * Single-method callback interface that receives an EventType value.
 */
package com.dalvivik.android.datacounter.core;

public interface EventListener {
    void onEvent(EventType event);
}
