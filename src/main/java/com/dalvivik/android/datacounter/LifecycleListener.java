/*
 * Pause and resume callbacks for a lifecycle-aware listener.
 */
package com.dalvivik.android.datacounter;

public interface LifecycleListener {
    void onPause();
    void onResume();
}
