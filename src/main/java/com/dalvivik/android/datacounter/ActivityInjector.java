/*
 * Single-method contract through which MainActivity gets its fields injected.
 */
package com.dalvivik.android.datacounter;

public interface ActivityInjector {
    void injectMainActivity(MainActivity button);
}
