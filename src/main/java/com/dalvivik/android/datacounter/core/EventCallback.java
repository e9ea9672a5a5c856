/*
 * Receives one of three outcomes: a reset, a JsonMap result or a JsonMapList failure.
 */
package com.dalvivik.android.datacounter.core;

public interface EventCallback {
    void onReset();

    void onResult(JsonMap result);

    void onFailure(JsonMapList error);
}
