/*
 * Pairs the two network kinds with integer codes, and fromCode turns a code back into its
 * constant.
 */
package com.dalvivik.android.datacounter.model;

import androidx.annotation.Keep;

@Keep
public enum NetworkType {
    WiFi(1),
    /**
     * WiFi is already constructed when this argument is evaluated, so the code is 1 * 2 = 2, the
     * value fromCode maps back to Mobile.
     */
    Mobile(WiFi.getCode() * 2);

    private int code;

    NetworkType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static NetworkType fromCode(int code) {
        switch (code) {
            case 1:
                return WiFi;
            case 2:
                return Mobile;
            default:
                throw new IllegalArgumentException("Unknown code [" + code + "].");
        }
    }
}
