package com.dalvivik.android.datacounter.core;

public interface Interceptor2 {
    NetworkResponse onRequest(NetworkResponse request);

    NetworkResponse onResponse(NetworkResponse response);
}
