/*
 * Callbacks for the start and result of an update.
 */
package com.dalvivik.android.datacounter;

public interface UpdateListener {
    void onStart();
    void onResult(JsonMapList result);
}
