package com.dalvivik.android.datacounter;

public interface PreferenceStore {
    boolean getBoolean(String key, boolean defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    boolean hasKey(String key);

    void putBoolean(String key, boolean value);

    void putLong(String key, long value);

    void putString(String key, String value);
}
