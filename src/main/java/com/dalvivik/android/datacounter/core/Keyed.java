package com.dalvivik.android.datacounter.core;

import java.io.Serializable;

public interface Keyed extends Serializable {
    String getKey();
}
