/*
 * Declares no methods; implementing it only tags a type.
 */
package com.dalvivik.android.datacounter.core;

public interface Marker2 {
}
