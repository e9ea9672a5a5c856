package com.dalvivik.android.datacounter.core;

public interface Refreshable {
    /**
     * This is the only abstract method, so a lambda or method reference can implement the
     * interface.
     */
    void refresh();
}
