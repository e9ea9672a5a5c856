/*
 * Two-way mapping between keys and values.
 */
package com.dalvivik.android.datacounter;

public interface ValueMapper {
    Object toValue(Object key);
    Object fromValue(Object value);
}
