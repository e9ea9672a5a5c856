/*
 * Takes a parameter map and turns one byte array into another.
 */
package com.dalvivik.android.datacounter.core;

import java.util.Map;

public interface SettingsHost {
    byte[] transform(byte[] source);

    void setParameters(Map parameters);
}
