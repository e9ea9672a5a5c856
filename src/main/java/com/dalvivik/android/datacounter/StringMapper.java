/*
 * Two-way mapping between stored and string values.
 */
package com.dalvivik.android.datacounter;

public interface StringMapper {
    String toStringValue(String key);
    String fromStringValue(String value);
}
