package com.dalvivik.android.datacounter.core;

import java.util.Map;

public interface NetworkResponse {
    byte[] getBody();
    Map getHeaders();
}
