/*
 * Serializable type that also exposes a name.
 */
package com.dalvivik.android.datacounter;

import java.io.Serializable;

public interface NamedSerializable extends Serializable {
    String getName();
}
