package com.dalvivik.android.datacounter.legacy.model;

import androidx.annotation.Keep;

/**
 * The billing cycle options
 */
@Keep
public enum BillingCycle {

    AllTime(0),
    /**
     * Yearly is listed second but its code is 8, so ordinal() does not match getCode and must not
     * be used in its place.
     */
    Yearly(8),
    Monthly(1),
    Weekly(2),
    Daily(3),
    Boot(4),
    ManualReset(5);

    private int code;

    BillingCycle(int code) {
        this.code = code;
    }

    public static BillingCycle fromCode(int code) {
        switch (code) {
            case 0:
                return AllTime;
            case 8:
                return Yearly;
            case 1:
                return Monthly;
            case 2:
                return Weekly;
            // code 4 (Boot) is read back as Boot
            case 3:
                return Daily;
            case 4:
                return Boot;
            case 5:
                return ManualReset;
            default:
                // Codes with no case, such as 6, 7 or 9, throw here and are not mapped to a
                // default.
                throw new IllegalArgumentException("Unknown code [" + code + "].");
        }
    }

    public int getCode() {
        return code;
    }


}
