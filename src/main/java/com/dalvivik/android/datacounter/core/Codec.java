/*
 * Pairs a forward conversion with a reverse one, both over untyped values.
 */
package com.dalvivik.android.datacounter.core;

public interface Codec {
    Object convert(Object value);

    Object revert(Object value);
}
