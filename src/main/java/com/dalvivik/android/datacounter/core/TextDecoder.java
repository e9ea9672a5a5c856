/*
 * Interface with two String-to-String methods whose whole behavior comes from implementations.
 */
package com.dalvivik.android.datacounter.core;

public interface TextDecoder {

    String decodeText(String data);

    String decodeKey(String event);
}
