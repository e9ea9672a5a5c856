package com.dalvivik.android.datacounter.core;

public interface StringTransform {
    String encode(String stringToEncode);

    String decode(String encodedString);
}
