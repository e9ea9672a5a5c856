/*
 * Key-value preference contract with typed getters and setters for boolean, long, int and String
 * values. Most getters take a fallback value, but getInt does not, and the String setter is named
 * putString2.
 */
package com.dalvivik.android.datacounter.core;

public abstract interface PreferenceStore2 {

	public abstract boolean getBoolean(String key, boolean defValue);

	public abstract long getLong(String key, long defaultValue);

	public abstract boolean contains(String key);

	public abstract int getInt(String key);

	public abstract void putLong(String key, long value);

	public abstract String getString(String key, String defaultValue);

	public abstract void putBoolean(String key, boolean value);

	public abstract void putInt(String key, int value);

	public abstract void putString2(String key, String value);
}
