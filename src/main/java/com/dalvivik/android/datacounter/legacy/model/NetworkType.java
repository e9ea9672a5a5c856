package com.dalvivik.android.datacounter.legacy.model;

import androidx.annotation.Keep;

/**
 * The supported network types.
 */
@Keep
public enum NetworkType {

    WiFi(1),
    /**
     * WiFi is built first, so this code is 1 * 2 = 2, which matches case 2 in fromCode.
     */
    Mobile(WiFi.getCode() * 2);

    private int code;

    NetworkType(int code) {
        this.code = code;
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

    public int getCode() {
        return code;
    }


}
